/*
 * Callbacks for a stepped operation: a start with the total step count, per-step progress with a
 * speed value, and a finish.
 */
package unnamed;

public interface ProgressListener {
    void onStart(int totalSteps);

    void onProgress(int step, float speedBps);

    void onFinish(int totalSteps);
}
