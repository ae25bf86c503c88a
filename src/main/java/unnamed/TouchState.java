/*
 * Mutable touch-tracking record: a mode, pointer ids, progress, flags, two 9-float matrices and a
 * growable array of distinct targets. Only the first targetCount slots of targets are live, and
 * addTarget, removeTarget, reset and cancelAll each keep that count in step with the array.
 */
package unnamed;

import java.util.Arrays;

public final class TouchState {

    public int mode;
    /**
     * -1 stands for no pointer, which is also the value reset restores.
     */
    public int pointerId = -1;
    public int lastPointerId = -1;
    public int state = 0;

    public float progress;

    public boolean flinging = false;
    public boolean dispatching;

    public final float[] currentMatrix = new float[9];
    public final float[] previousMatrix = new float[9];
    public TouchTarget[] targets = new TouchTarget[16];
    public int targetCount = 0;
    public int pendingCount = 0;


    public TouchState(int mode) {
        this.mode = mode;
    }


    /**
     * A node already in the live range, compared by identity, is skipped. A full array doubles
     * first, so a seventeenth target grows it from 16 slots to 32.
     */
    public final void addTarget(TouchTarget node) {
        int i = 0;
        while (i < targetCount) {
            if (targets[i] == node) return;
            i++;
        }
        if (targetCount >= targets.length) {
            targets = Arrays.copyOf(targets, targets.length * 2);
        }
        targets[targetCount++] = node;
    }

    /**
     * Shifts every later entry left by one, so order is kept. A node that is not present changes
     * nothing.
     */
    public final void removeTarget(TouchTarget node) {
        int i = 0, count = targetCount;
        while (i < count) {
            if (targets[i] == node) {
                for (; i < count - 1; i++) targets[i] = targets[i + 1];
                targetCount--;
                return;
            }
            i++;
        }
    }

    /**
     * Sets mode to 5 rather than to the constructor's value, and nulls only the live slots.
     * previousMatrix is zeroed while currentMatrix keeps its contents.
     */
    public final void reset() {
        mode = 5;
        state = 0;
        pointerId = -1;
        lastPointerId = -1;
        progress = 0;
        flinging = false;
        int i = 0, count = targetCount;
        while (i < count) {
            targets[i] = null;
            i++;
        }
        targetCount = 0;
        pendingCount = 0;
        dispatching = false;
        Arrays.fill(previousMatrix, 0);
    }

    /**
     * Each live target is updated from the spawner with false, and then the live count drops to 0.
     */
    public final void cancelAll(TouchTarget spawner) {
        int i = 0, count = targetCount;
        while (i < count) {
            targets[i].updateFrom(spawner, false);
            i++;
        }
        targetCount = 0;
    }

    @Override public final String toString() {
        // Only the pointer id is shown, so a state with no pointer prints "-1".
        return "" + pointerId;
    }
}
