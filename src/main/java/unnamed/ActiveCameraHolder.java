/*
 * Ties one CameraController to its id set, a reference counter and the job currently bound to the
 * camera. The constructor builds the counter with its own lock, starts the counter's task, and
 * then launches a task that follows the camera's state. acquire hands out RefHandle objects while
 * the counter is open, replaceJob swaps in a new CameraJob and starts its work with a handle, and
 * close shuts the counter before the camera.
 */
package unnamed;

import java.util.Set;

public final class ActiveCameraHolder {
    public final CameraController camera;

    public final Set cameraIds;

    public final RefCounter refCounter;

    public CameraJob currentJob;



    public ActiveCameraHolder(CameraController camera, Set cameraIds, CoroutineScope coroutineScope, GestureTargetInfo targetInfo) {
        camera.getClass();
        coroutineScope.getClass();
        this.camera = camera;
        this.cameraIds = cameraIds;

        // The callback built from code 2, the target info and this holder is stored on the
        // counter, not on the holder.
        BoundCallback callback = new BoundCallback(2, targetInfo, this);
        coroutineScope.getClass();
        var refCounter = new RefCounter();
        refCounter.scope = coroutineScope;
        refCounter.callback = callback;
        refCounter.lock = new Object();
        // The counter's job is set while holding the same lock that acquire uses to read and clear
        // it, so acquire never sees the field half-set.
        synchronized (refCounter.lock) {
            refCounter.job = CoroutineUtils.launch(coroutineScope, null, null, new RefCounterTask(refCounter, null, 2), 3);
        }
        this.refCounter = refCounter;
        CoroutineUtils.launch(coroutineScope, null, null, new CameraStateTask(this, null, 0), 3);
    }


    /**
     * Returns null once the counter is closed. Otherwise it raises the count under the lock, and
     * only the step from 0 to 1 cancels and clears the counter's pending job: a count going from 0
     * to 1 cancels it, while 1 to 2 leaves the job alone.
     */
    public final RefHandle acquire() {
        RefCounter refCounter = this.refCounter;
        synchronized (refCounter.lock) {
            if (refCounter.closed) {
                return null;
            }
            if (++refCounter.count == 1) {
                Job job = (CancellableJob) refCounter.job;
                if (job != null) {
                    job.cancel(null);
                }
                refCounter.job = null;
            }
        }
        return new RefHandle(refCounter);
    }


    /**
     * Suspends until the camera state passes the predicate, returning the suspension marker while
     * waiting and Unit once the wait has ended.
     */
    public final Object awaitReady(ContinuationImpl c) {
        Object result = DelayHelper.awaitFirst(camera.state, new StatePredicate(2, null, 1), c);
        Unit unit = Unit.INSTANCE;
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
    }

    public final void close() {
        refCounter.close();
        camera.close();
    }

    /**
     * The old job is cancelled before the new one starts. If the new holder is already closed, the
     * handle is released at once; otherwise the launched job and the handle are stored on the
     * holder under its lock, so the holder keeps the handle for the job's lifetime.
     */
    public final Unit replaceJob(CameraJob newJobHolder, RefHandle ref) {
        Unit unit = Unit.INSTANCE;
        CameraJob oldJobHolder = this.currentJob;
        this.currentJob = newJobHolder;
        if (oldJobHolder != null) oldJobHolder.cancel(null);
        StateHolder stateHolder = camera.state;
        synchronized (newJobHolder.lock) {
            if (newJobHolder.closed) {
                ref.release();
            } else {
                Job job = CoroutineUtils.launch(newJobHolder.scope, null, null, new CoroutineStateMachine(stateHolder, newJobHolder, null, 27), 3);
                newJobHolder.job = job;
                newJobHolder.ref = ref;
            }
        }
        return unit;
    }

    @Override public String toString() {
        var id = String.valueOf(CameraIds.format(this.camera.cameraId));
        var hashCode = hashCode();
        Radix.check(16);
        // The identity hash is shown in base 16; a hash of 255, for example, prints as ff.
        var hex = Integer.toString(hashCode, 16);
        hex.getClass();

        return "ActiveCamera(cameraId=" + id + ")@" + hex;
    }

}
