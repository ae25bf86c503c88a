/*
 * Bundles many unrelated small jobs into one Runnable: the constructor captures a kind number and
 * two arguments, and run switches on kind, casts the two arguments to the types that case expects
 * and does that job. Kinds 0 to 28 each have their own case, and any other kind falls to the
 * default case. The jobs include passing a value to a listener or callback, tearing down camera
 * sessions and their executors, adding or removing observers, creating SurfaceTextures and
 * Surfaces and handing them out, and reporting the results of processing requests. A kind given
 * arguments of the wrong types throws ClassCastException when it runs.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCaptureSession;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.Size;
import android.view.Surface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

// Runs one of several small tasks, chosen by kind, on the two captured arguments.
public final class DispatchRunnable implements Runnable {
    /**
     * Picks the case in run; a value outside 0 to 28 runs the default case.
     */
    public final int kind;
    /**
     * Neither argument has a fixed type; each case in run casts them, so they must match what the
     * chosen kind expects.
     */
    public final Object first;
    public final Object second;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Case 11 stops the camera session at most once, then shuts down the holder's worker thread,
     * then completes the signal.
     */
    private final void stopCameraSession() {
        CameraHolder cameraHolder = (CameraHolder) this.first;
        CompletionSignal completionSignal = (CompletionSignal) this.second;
        FullCameraSession fullCameraSession = cameraHolder.session;
        // getAndSet(true) lets only the first caller do the session teardown; a later run skips
        // straight to the thread shutdown and the completion.
        if (!((AtomicBoolean) fullCameraSession.stopped).getAndSet(true)) {
            CameraStateHolder cameraStateHolder = (CameraStateHolder) fullCameraSession.cameraState;
            // getClass() only forces a NullPointerException here if the state holder is null.
            cameraStateHolder.getClass();
            cameraStateHolder.active = false;
            // The camera id, count and entries are reset together under the holder's lock, so code
            // that takes the same lock never sees them half reset.
            synchronized (cameraStateHolder.lock) {
                cameraStateHolder.cameraId = null;
                cameraStateHolder.count = 0;
                cameraStateHolder.entries.clear();
            }
            CameraIdCollector cameraIdCollector = (CameraIdCollector) fullCameraSession.cameraIdFlow;
            cameraIdCollector.getClass();
            Log.i("PipePresenceSrc", "Stopping camera ID flow collection.");
            // compareAndSet lets only one caller cancel and clear the collection job.
            if (cameraIdCollector.collecting.compareAndSet(true, false)) {
                CollectionJob job = cameraIdCollector.job;
                if (job != null) {
                    job.cancel(null);
                }
                cameraIdCollector.job = null;
            }
            // The reference holder is released only when the state flow has a value. A holder
            // already marked released throws IllegalStateException, and that exception also skips
            // the thread shutdown and the completion below.
            if (((StateFlowHolder) fullCameraSession.stateFlow).hasValue()) {
                CameraRefHolder cameraRefHolder = (CameraRefHolder) ((StateFlowHolder) fullCameraSession.stateFlow).getValue();
                synchronized (cameraRefHolder.lock) {
                    if (cameraRefHolder.released) {
                        throw new IllegalStateException("Check failed.");
                    }
                    ((ComponentRegistry) cameraRefHolder.manager.registry.get()).release();
                    cameraRefHolder.released = true;
                }
            }
        }
        // Runs even when the session had already been stopped, so a repeated stop still quits the
        // thread.
        if (cameraHolder.thread != null) {
            Executor executor = cameraHolder.executor;
            if (executor instanceof ExecutorWrapper) {
                ExecutorWrapper executorWrapper = (ExecutorWrapper) executor;
                // isShutdown is checked under the wrapper's lock. Any other executor type is not
                // shut down here, though the thread is still quit.
                synchronized (executorWrapper.lock) {
                    if (!executorWrapper.service.isShutdown()) {
                        executorWrapper.service.shutdown();
                    }
                }
            }
            cameraHolder.thread.quit();
        }
        // Reached only when every step above ran without throwing.
        completionSignal.complete(null);
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only case 8 sets this, to the observer already registered under the same key.
        ActiveObserver existingObserver = null;
        switch (this.kind) {
            case 0:
                // Case 0 passes the buffer and the sparse array to DataUtils.update.
                DataUtils.update((Buffer) this.first, (LongSparseArray) this.second);
                return;
            case 1: {
                // Case 1 hands the event to the listener; cases 2, 10, 12 and 21 likewise pass the
                // second argument to the first.
                ValueEvent valueEvent = (ValueEvent) this.first;
                ((ValueListener) this.second).onValue(valueEvent);
                return;
            }
            case 2:
                ((ResultHandler) this.first).handle((HandlerResult) this.second);
                return;
            case 3: {
                no.nordicsemi.android.ble.j bleHandler = (no.nordicsemi.android.ble.j) this.first;
                // Case 3 acts only while the callback state still shows nothing received; when
                // received is true it does nothing.
                if (!((CallbackState) this.second).received) {
                    // 5 is the warning log priority
                    if (5 >= bleHandler.d.getMinLogPriority()) {
                        bleHandler.d.log(5, "Callback not received in 1000 ms");
                    }
                    // After the optional warning, r is called on the handler.
                    bleHandler.r();
                }
                return;
            }
            case 4: {
                CaptureCallbackHolder captureCallbackHolder = (CaptureCallbackHolder) this.first;
                // Case 4 reports the session's capture sequence as aborted, with -1 passed as the
                // sequence id.
                captureCallbackHolder.callback.onCaptureSequenceAborted((CameraCaptureSession) this.second, -1);
                return;
            }
            case 5: {
                PendingResult pendingResult = (PendingResult) this.first;
                SessionExecutorHolder sessionExecutorHolder = (SessionExecutorHolder) this.second;
                try {
                    ((SessionHolder) pendingResult.get()).session.close();
                    ExecutorService executorService = sessionExecutorHolder.executor;
                    if (executorService != null) {
                        executorService.shutdown();
                    }
                    // Cleared only after the session is closed and the executor is shut down.
                    sessionExecutorHolder.pending = null;
                } catch (Exception e) {
                    ErrorLog logger = SnapshotPools.pool;
                    logger.getClass();
                    ErrorLog.log(new Object[0]);
                    Log.e("DispatchRunnable", "Failed to close pending session", e);
                }
                return;
            }
            case 6: {
                KeySetHolder keySetHolder = (KeySetHolder) this.first;
                Set set = (Set) this.second;
                KeyRegistry keyRegistry = keySetHolder.registry;
                // Case 6 must run on the main thread, and all removals happen under the registry's
                // lock.
                ThreadChecks.assertOnMain();
                synchronized (keyRegistry.lock) {
                    Iterator it = set.iterator();
                    while (it.hasNext()) {
                        Key key = (Key) it.next();
                        Set keySet = ((HashMap) keyRegistry.entries).keySet();
                        // Matches go into a separate list before removal, because removing from
                        // the HashMap while iterating its keySet would throw
                        // ConcurrentModificationException. Example: with entries whose ids are a,
                        // a and b, an input key with id a removes both a entries and keeps b.
                        ArrayList matchingKeys = new ArrayList();
                        for (Object obj : keySet) {
                            if (((Key) obj).id.equals(key.id)) {
                                matchingKeys.add(obj);
                            }
                        }
                        Iterator matchIterator = matchingKeys.iterator();
                        while (matchIterator.hasNext()) {
                            Key matchingKey = (Key) matchIterator.next();
                            ((HashMap) keyRegistry.entries).remove(matchingKey);
                        }
                    }
                }
                return;
            }
            case 7: {
                LifecycleHolder lifecycleHolder = (LifecycleHolder) this.first;
                StateObserver stateObserver = (StateObserver) this.second;
                // Case 7 removes the state observer from the owner's lifecycle.
                lifecycleHolder.getOwner().getLifecycle().removeObserver(stateObserver);
                return;
            }
            case 8: {
                StateSource stateSource = (StateSource) this.first;
                DataObserver observer = (DataObserver) this.second;
                ObservableData observableData = stateSource.getObservable();
                observableData.getClass();
                // Case 8 asserts the main thread, then adds the observer to the observable's
                // linked map unless it is already there.
                ObservableData.assertMainThread("observeForever");
                // Created before the lookup; it is stored and activated only when no entry for
                // this observer exists yet.
                ActiveObserver activeObserver = new ActiveObserver(observableData, observer);
                ObserverMap observerMap = observableData.observers;
                MapEntry mapEntry;
                // Look for an entry already registered for this observer.
                for (mapEntry = observerMap.head; mapEntry != null && !mapEntry.key.equals(observer); mapEntry = mapEntry.next) {
                }
                // An existing entry is kept as it is, and the new ActiveObserver is dropped.
                if (mapEntry != null) {
                    existingObserver = mapEntry.value;
                } else {
                    MapEntry newEntry = new MapEntry(observer, activeObserver);
                    // Appending at the tail keeps the registration order; an empty map, with a
                    // null tail, gets the entry as both head and tail.
                    observerMap.size++;
                    MapEntry tailEntry = observerMap.tail;
                    if (tailEntry == null) {
                        observerMap.head = newEntry;
                        observerMap.tail = newEntry;
                    } else {
                        tailEntry.next = newEntry;
                        newEntry.prev = tailEntry;
                        observerMap.tail = newEntry;
                    }
                }
                if (existingObserver == null) {
                    // Only a newly added observer is made active, so a repeat registration changes
                    // nothing.
                    activeObserver.activeStateChanged(true);
                }
                return;
            }
            case 9: {
                Registry registry = (Registry) this.first;
                LifecycleHolder lifecycleHolder = (LifecycleHolder) this.second;
                // Case 9, under the registry lock, removes the holder; when that empties the set,
                // it stops the owner and clears the owner and source.
                synchronized (registry.lock) {
                    registry.set.remove(lifecycleHolder);
                    if (registry.set.isEmpty()) {
                        registry.owner.getClass();
                        registry.owner.stop(null);
                        registry.owner = null;
                        registry.source = null;
                    }
                }
                return;
            }
            case 10:
                ((AcceptCallback) this.first).accept((Value) this.second);
                return;
            case 11:
                stopCameraSession();
                return;
            case 12:
                ((ResultCallback) this.first).onResult((CallbackResult) this.second);
                return;
            case 13: {
                TaskDispatcher taskDispatcher = (TaskDispatcher) this.first;
                TaskRequest taskRequest = (TaskRequest) this.second;
                // Case 13 does no work itself; it posts a DispatchTask for the request to the
                // dispatcher's worker.
                taskDispatcher.worker.post(new DispatchTask(taskRequest, taskDispatcher));
                return;
            }
            case 14: {
                TextureHolder textureHolder = (TextureHolder) this.first;
                SurfaceRequestInfo surfaceRequest = (SurfaceRequestInfo) this.second;
                // Case 14 counts the request, then builds a SurfaceTexture on the host's texture
                // id, sized to the request.
                textureHolder.count++;
                TextureHost textureHost = textureHolder.host;
                ComponentLock.lock((AtomicBoolean) textureHost.released, true);
                ComponentLock.check((Thread) textureHost.thread);
                int textureId = textureHost.textureId;
                SurfaceTexture surfaceTexture = new SurfaceTexture(textureId);
                surfaceTexture.setDefaultBufferSize(surfaceRequest.size.getWidth(), surfaceRequest.size.getHeight());
                Surface surface = new Surface(surfaceTexture);
                TaskExecutor taskExecutor = textureHolder.executor;
                TransformListener transformListener = new TransformListener(1, textureHolder, surfaceRequest);
                TransformInfo transformInfo;
                // Listener and executor are stored, and transformInfo is read, under the same
                // lock, so transform info that is already present is delivered at once below.
                synchronized (surfaceRequest.lock) {
                    surfaceRequest.listener = transformListener;
                    surfaceRequest.executor = taskExecutor;
                    transformInfo = surfaceRequest.transformInfo;
                }
                if (transformInfo != null) {
                    // Sends the current transform info to the new listener on the holder's
                    // executor.
                    taskExecutor.execute(new TransformNotifier(transformListener, transformInfo, 0));
                }
                // Provides the surface with the holder's executor; the callback receives the
                // holder, request, texture and surface.
                surfaceRequest.provideSurface(surface, textureHolder.executor, new SurfaceCallback(textureHolder, surfaceRequest, surfaceTexture, surface));
                // Frame-available events go to the holder through its handler.
                surfaceTexture.setOnFrameAvailableListener(textureHolder, textureHolder.handler);
                return;
            }
            case 15: {
                TextureHolder textureHolder = (TextureHolder) this.first;
                // Case 15 queues the pending item on the holder.
                textureHolder.items.add((PendingItem) this.second);
                return;
            }
            case 16: {
                TextureHolder textureHolder = (TextureHolder) this.first;
                OutputSurface outputSurface = (OutputSurface) this.second;
                // Case 16 gets the output's surface with a kind-1 DispatchConsumer, attaches the
                // surface to the host and records the output-to-surface mapping.
                Surface surface = outputSurface.getSurface(textureHolder.executor, new DispatchConsumer(1, textureHolder, outputSurface));
                textureHolder.host.attachSurface(surface);
                textureHolder.surfaces.put(outputSurface, surface);
                return;
            }
            case 17: {
                Deferrable deferrable = (Deferrable) this.first;
                String stackTrace = (String) this.second;
                try {
                    // Case 17 waits for the termination future, then decrements the shared used
                    // count and logs it with the total.
                    deferrable.terminationFuture.get();
                    int usedCount = Deferrable.usedCount.decrementAndGet();
                    int totalCount = Deferrable.totalCount.get();
                    deferrable.logCounts("Surface terminated", usedCount, totalCount);
                    return;
                } catch (Exception e) {
                    // On failure, logs the given stack trace, then throws IllegalArgumentException
                    // with the surface, its closed flag and use count read under its lock.
                    // Example: "DeferrableSurface S [closed: true, use_count: 0] terminated with
                    // unexpected exception."
                    CameraLog.error("DeferrableSurface", "Unexpected surface termination for " + deferrable + "\nStack Trace:\n" + stackTrace);
                    synchronized (deferrable.lock) {
                        throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", deferrable, deferrable.closed, Integer.valueOf(deferrable.useCount)), e);
                    }
                }
            }
            case 18: {
                DualTextureHolder dualTextureHolder = (DualTextureHolder) this.first;
                SurfaceRequestInfo surfaceRequest = (SurfaceRequestInfo) this.second;
                dualTextureHolder.count++;
                DualTextureHost dualTextureHost = dualTextureHolder.host;
                // Case 18 follows case 14 but takes the front or back texture id according to the
                // request's front flag.
                boolean front = surfaceRequest.front;
                Size size = surfaceRequest.size;
                ComponentLock.lock((AtomicBoolean) dualTextureHost.released, true);
                ComponentLock.check((Thread) dualTextureHost.thread);
                int textureId;
                if (front) {
                    textureId = dualTextureHost.frontId;
                } else {
                    textureId = dualTextureHost.backId;
                }
                SurfaceTexture surfaceTexture = new SurfaceTexture(textureId);
                surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface surface = new Surface(surfaceTexture);
                surfaceRequest.provideSurface(surface, dualTextureHolder.executor, new DualSurfaceCallback(dualTextureHolder, surfaceTexture, surface));
                // Only the back texture gets a frame-available listener; the front texture is just
                // stored.
                if (front) {
                    dualTextureHolder.frontTexture = surfaceTexture;
                    return;
                } else {
                    dualTextureHolder.backTexture = surfaceTexture;
                    surfaceTexture.setOnFrameAvailableListener(dualTextureHolder, dualTextureHolder.handler);
                    return;
                }
            }
            case 19: {
                DualTextureHolder dualTextureHolder = (DualTextureHolder) this.first;
                OutputSurface outputSurface = (OutputSurface) this.second;
                // Case 19 mirrors case 16, but with a kind-2 DispatchConsumer.
                Surface surface = outputSurface.getSurface(dualTextureHolder.executor, new DispatchConsumer(2, dualTextureHolder, outputSurface));
                dualTextureHolder.host.attachSurface(surface);
                dualTextureHolder.surfaces.put(outputSurface, surface);
                return;
            }
            case 20: {
                SettingsSnapshot settingsSnapshot = (SettingsSnapshot) this.first;
                UseCaseEntry useCaseEntry = (UseCaseEntry) this.second;
                Set hashSet = new HashSet();
                if (settingsSnapshot != null) {
                    hashSet.addAll((LinkedHashSet) settingsSnapshot.values);
                }
                ((ConfigSink) useCaseEntry.sink).getClass();
                return;
            }
            case 21: {
                ValueUpdate valueUpdate = (ValueUpdate) this.first;
                ((ValueListener) this.second).onValue(valueUpdate);
                return;
            }
            case 22: {
                Surface surface = (Surface) this.first;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.second;
                // Case 22 releases the surface before its texture.
                surface.release();
                surfaceTexture.release();
                return;
            }
            case 23: {
                IllegalStateLogger illegalStateLogger = (IllegalStateLogger) this.first;
                SurfaceRequestInfo surfaceRequest = (SurfaceRequestInfo) this.second;
                illegalStateLogger.getClass();
                // Case 23 builds a texture on name 0 and detaches it from the GL context, then
                // provides its surface on the main executor with a kind-0 DispatchConsumer that
                // holds the surface and the texture.
                SurfaceTexture surfaceTexture = new SurfaceTexture(0);
                surfaceTexture.setDefaultBufferSize(surfaceRequest.size.getWidth(), surfaceRequest.size.getHeight());
                surfaceTexture.detachFromGLContext();
                Surface surface = new Surface(surfaceTexture);
                surfaceRequest.provideSurface(surface, ExecutorHolder.mainExecutor(), new DispatchConsumer(0, surface, surfaceTexture));
                return;
            }
            case 24: {
                Request request = (Request) this.first;
                Bitmap bitmap = (Bitmap) this.second;
                // Case 24 logs the request id and, unless the processor is done, posts the
                // postview bitmap through the processor's callback executor.
                CameraLog.debug("ProcessingRequest", "onPostviewBitmapAvailable: request ID = " + request.id);
                Processor processor = request.processor;
                ThreadChecks.assertOnMain();
                // A done processor ignores the event.
                if (!processor.done) {
                    CallbackExecutorHolder callbackExecutorHolder = processor.holder;
                    callbackExecutorHolder.executor.execute(new ProcessingTask(6, callbackExecutorHolder, bitmap));
                    return;
                }
                return;
            }
            case 25: {
                Request request = (Request) this.first;
                SavedOutput savedOutput = (SavedOutput) this.second;
                CameraLog.debug("ProcessingRequest", "onFinalResult(OutputFileResults): request ID = " + request.id);
                Processor processor = request.processor;
                ThreadChecks.assertOnMain();
                if (!processor.done) {
                    // Case 25 requires the capture future to be done, with this message on
                    // failure, then stops the processor before posting the saved output with
                    // ResultTask kind 1.
                    StateChecks.checkState("onImageCaptured() must be called before onFinalResult()", processor.captureFuture.future.isDone());
                    processor.stop();
                    CallbackExecutorHolder callbackExecutorHolder = processor.holder;
                    callbackExecutorHolder.executor.execute(new ResultTask(1, callbackExecutorHolder, savedOutput));
                    return;
                }
                return;
            }
            case 26: {
                Request request = (Request) this.first;
                CaptureFailure captureFailure = (CaptureFailure) this.second;
                CameraLog.errorWithCause("ProcessingRequest", "onProcessFailure: request ID = " + request.id, captureFailure);
                Processor processor = request.processor;
                ThreadChecks.assertOnMain();
                if (!processor.done) {
                    // Case 26 follows case 25, but posts the failure with ResultTask kind 2.
                    StateChecks.checkState("onImageCaptured() must be called before onFinalResult()", processor.captureFuture.future.isDone());
                    processor.stop();
                    ThreadChecks.assertOnMain();
                    CallbackExecutorHolder callbackExecutorHolder = processor.holder;
                    callbackExecutorHolder.executor.execute(new ResultTask(2, callbackExecutorHolder, captureFailure));
                    return;
                }
                return;
            }
            case 27: {
                CallbackHolder callbackHolder = (CallbackHolder) this.first;
                BluetoothDevice device = (BluetoothDevice) this.second;
                DeviceCallback deviceCallback = callbackHolder.callback;
                // Case 27 does nothing when the callback is null.
                if (deviceCallback != null) {
                    try {
                        deviceCallback.onSuccess(device);
                        return;
                    } catch (Throwable th) {
                        Log.e("zl2", "Exception in Success callback", th);
                        return;
                    }
                } else {
                    return;
                }
            }
            case 28:
                ((FontTarget) this.first).applyTypeface((Typeface) this.second);
                return;
            default: {
                OutputSurface outputSurface = (OutputSurface) this.first;
                ((AcceptCallback) ((AtomicReference) this.second).get()).accept(new OutputEvent(outputSurface));
                return;
            }
        }
    }
}
