/*
 * Runs one of 22 small tasks over two captured values named first and second; stateIndex picks the
 * task, indices 0 to 20 each have their own and every other index uses a default. create makes a
 * fresh copy bound to a continuation, and invoke runs that copy's invokeSuspend at once. Each
 * branch calls ResultKt.throwOnFailure on the resumption value before acting, then finishes
 * without suspending. The work covers UI state updates, event delivery, job handover, storing
 * device details, Bluetooth enabling and camera focus and capture settings. A few indices pass
 * back a computed value and the rest return Unit.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.galvotec.gshockGoogleSync.MainActivity;
import org.galvotec.gshockGoogleSync.R;
import org.galvotec.gshockGoogleSync.services.DeviceManager;
import org.galvotec.gshockGoogleSync.ui.others.PreConnectionViewModel;
import org.galvotec.gshockapi.EventAction;
import org.galvotec.gshockapi.model.Alarm;

public final class MultiStateCoroutine extends ContinuationImpl2 implements ComposeLambda2 {
    /**
     * Keeps only second; for indices 7, 8, 17 and 18, create then fills first with the lambda
     * argument.
     */
    public MultiStateCoroutine(final Object secondValue, final Continuation continuation, final int i) {
        super(2, continuation);
        this.stateIndex = i;
        this.second = secondValue;
    }

    /**
     * Chosen when the state argument is statically a MutableStringState, as for indices 10, 11, 13
     * and 15; the state becomes first even though it is passed second.
     */
    public MultiStateCoroutine(final Object secondValue, final MutableStringState mutableStringState, final Continuation continuation, int i) {
        super(2, continuation);
        this.stateIndex = i;
        this.first = mutableStringState;
        this.second = secondValue;
    }

    /**
     * General form used by most indices; the arguments land in first and second in the order
     * given.
     */
    public MultiStateCoroutine(final Object firstValue, final Object secondValue, final Continuation continuation, int i) {
        super(2, continuation);
        this.stateIndex = i;
        this.first = firstValue;
        this.second = secondValue;
    }

    /**
     * Same assignment as the previous constructor, with the continuation moved to the front; used
     * by indices 19 and 20.
     */
    public MultiStateCoroutine(final Continuation continuation, final Object firstValue, final Object secondValue, int i) {
        super(2, continuation);
        this.stateIndex = i;
        this.first = firstValue;
        this.second = secondValue;
    }

    /**
     * Fixed per instance and copied by create, so a copy always runs the same branch as the
     * instance it came from.
     */
    public final int stateIndex;
    /**
     * Not final because create assigns it after construction for the indices whose first value is
     * the lambda argument.
     */
    public Object first;
    public final Object second;

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return switch (this.stateIndex) {
            case 0 ->
                    new MultiStateCoroutine((Object) (MutableStringState) this.first, (Object) (MutableStringState) this.second, continuation, 0);
            case 1 ->
                    new MultiStateCoroutine((EventSink) this.first, (EventPayload) this.second, continuation, 1);
            case 2 ->
                    new MultiStateCoroutine((ListenerHolder) this.first, (EventPayload) this.second, continuation, 2);
            case 3 ->
                    new MultiStateCoroutine((MutableStringState) this.first, (Preset) this.second, continuation, 3);
            case 4 ->
                    new MultiStateCoroutine((Requester) this.first, (List) this.second, continuation, 4);
            case 5 ->
                    new MultiStateCoroutine((Session) this.first, (CameraJob) this.second, continuation, 5);
            case 6 ->
                    new MultiStateCoroutine((CameraAccessor) this.first, (String) this.second, continuation, 6);
            case 7 -> {
                final MultiStateCoroutine multiStateCoroutine = new MultiStateCoroutine((PendingJob) this.second, continuation, 7);
                multiStateCoroutine.first = o;
                yield multiStateCoroutine;
            }
            case 8 -> {
                final MultiStateCoroutine multiStateCoroutine2 = new MultiStateCoroutine((CameraState) this.second, continuation, 8);
                multiStateCoroutine2.first = o;
                yield multiStateCoroutine2;
            }
            case 9 -> new MultiStateCoroutine((DeviceManager) this.first, (String) this.second, continuation, 9);
            case 10 -> new MultiStateCoroutine((ValueResult) this.second, (MutableStringState) this.first, continuation, 10);
            case 11 -> new MultiStateCoroutine((StatusUpdate) this.second, (MutableStringState) this.first, continuation, 11);
            case 12 -> new MultiStateCoroutine((FrameRateSource) this.first, (List) this.second, continuation, 12);
            case 13 -> new MultiStateCoroutine((MainActivity) this.second, (MutableStringState) this.first, continuation, 13);
            case 14 ->
                    new MultiStateCoroutine((CameraIdsPresenter) this.first, (CameraListCallback) this.second, continuation, 14);
            case 15 -> new MultiStateCoroutine((ModeUpdate) this.second, (MutableStringState) this.first, continuation, 15);
            case 16 ->
                    new MultiStateCoroutine((PreConnectionViewModel) this.first, (String) this.second, continuation, 16);
            case 17 -> {
                final MultiStateCoroutine multiStateCoroutine3 = new MultiStateCoroutine((PruningQueue) this.second, continuation, 17);
                multiStateCoroutine3.first = o;
                yield multiStateCoroutine3;
            }
            case 18 -> {
                final MultiStateCoroutine multiStateCoroutine4 = new MultiStateCoroutine((Set) this.second, continuation, 18);
                multiStateCoroutine4.first = o;
                yield multiStateCoroutine4;
            }
            case 19 ->
                    new MultiStateCoroutine(continuation, (Set) this.first, (CameraController) this.second, 19);
            case 20 ->
                    new MultiStateCoroutine(continuation, (CameraController) this.first, (FocusRequest) this.second, 20);
            default ->
                    new MultiStateCoroutine((SetFilter) this.first, (CaptureEvent) this.second, continuation, 21);
        };
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return switch (this.stateIndex) {
            case 6 -> ((MultiStateCoroutine) this.create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            case 7 -> ((MultiStateCoroutine) this.create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            case 18 -> ((MultiStateCoroutine) this.create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            case 8 -> ((MultiStateCoroutine) this.create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            case 12 -> ((MultiStateCoroutine) this.create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            default -> {
                ((MultiStateCoroutine) this.create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
                yield Unit.INSTANCE;
            }
        };
    }

    @Override
    public final Object invokeSuspend(Object io) {
        Object io2;
        switch (this.stateIndex) {
            case 0: {
                ResultKt.throwOnFailure(io);
                MutableStringState chimeState = (MutableStringState) this.second;
                final MutableStringState alarmsState = (MutableStringState) this.first;
                // When no first alarm comes back, the chime flag is set to false.
                Alarm alarm = (Alarm) ListUtils.getOrNull(0, (List) alarmsState.getValue());
                boolean b = alarm != null ? alarm.getHasHourlyChime() : false;
                chimeState.setValue(b);
                io2 = Unit.INSTANCE;
                break;
            }
            case 1: {
                ResultKt.throwOnFailure(io);
                EventSink sink = (EventSink) this.first;
                Object data = ((EventPayload) this.second).data;
                sink.post(data);
                io2 = Unit.INSTANCE;
                break;
            }
            case 2: {
                ResultKt.throwOnFailure(io);
                // Listeners receive the payload in iteration order; a listener that throws stops
                // delivery to the ones after it.
                Iterator iterator = ((ListenerHolder) this.first).listeners.iterator();
                while (iterator.hasNext()) {
                    ((Listener) iterator.next()).onEvent(((EventPayload) this.second).data);
                }
                io2 = Unit.INSTANCE;
                break;
            }
            case 3:
                ResultKt.throwOnFailure(io);
                ((MutableStringState) this.first).setValue(EventActions.of("BottomNavigationBar-Voice", new EventAction[]{new EventAction("NavigateTo", new MultiValueProducer(19))}));
                io2 = Unit.INSTANCE;
                break;
            case 4:
                ResultKt.throwOnFailure(io);
                ((Requester) this.first).requestPermissions(((List) this.second).toArray(new String[0]));
                io2 = Unit.INSTANCE;
                break;
            case 5: {
                ResultKt.throwOnFailure(io);
                Session cameraCaptureSession = (Session) this.first;
                // The two resources are released independently, so a null session still lets the
                // job be cancelled.
                if (cameraCaptureSession != null) {
                    cameraCaptureSession.close();
                }
                CameraJob cameraJob = (CameraJob) this.second;
                if (cameraJob != null) {
                    cameraJob.cancel(null);
                }
                io2 = Unit.INSTANCE;
                break;
            }
            case 6:
                ResultKt.throwOnFailure(io);
                // The opened value is this branch's result, and invoke passes it back.
                io2 = ((CameraAccessor) this.first).open((String) this.second);
                break;
            case 7: {
                ResultKt.throwOnFailure(io);
                final CoroutineScope scope = (CoroutineScope) this.first;
                final PendingJob pendingJob = (PendingJob) this.second;
                // Takes and clears any previous job in one atomic step, so two concurrent runs
                // cannot both receive the same previous job; the new job's block is handed that
                // job.
                final ActiveJob previous = (ActiveJob) pendingJob.pending.getAndSet(null);
                final AtomicReference pending = pendingJob.pending;
                final LaunchedJob launched = CoroutineUtils.launch(scope, null, null, new LaunchBlock(previous, pendingJob, null, 22), 3);
                // Store the new job only while no other job has been stored in the meantime
                boolean stored = true;
                // A failed compareAndSet followed by a null read means the slot was filled and
                // cleared again, so the loop retries; a non-null read means another job holds the
                // slot. Example: if job X is stored between the getAndSet above and this loop, the
                // result is false and X stays in the slot.
                while (!pending.compareAndSet(null, launched)) {
                    if (pending.get() != null) {
                        stored = false;
                        break;
                    }
                }
                io2 = stored;
                break;
            }
            case 8: {
                CameraState state = (CameraState) this.first;
                ResultKt.throwOnFailure(io);
                io2 = false;
                // The result is true only for a PriorityState whose priority is at most the
                // captured one's: 2 against 3 gives true, 5 against 3 gives false, and any other
                // state type gives false.
                if (state instanceof PriorityState) {
                    if (((PriorityState) state).priority > ((PriorityState) this.second).priority) {
                        break;
                    }
                    io2 = true;
                    break;
                }
                break;
            }
            case 9: {
                ResultKt.throwOnFailure(io);
                final DeviceManager deviceManager = (DeviceManager) this.first;
                final String deviceName = (String) this.second;
                // The name is saved under the LastDeviceName key only when the device manager's
                // name check accepts it; otherwise nothing is stored.
                if (deviceManager.isNewCasioName(deviceName)) {
                    final Context appContext = deviceManager.appContext;
                    DeviceAddressStore.putDeviceAddresses(appContext, "LastDeviceName", deviceName);
                }
                io2 = Unit.INSTANCE;
                break;
            }
            case 10:
                ResultKt.throwOnFailure(io);
                ((MutableStringState) this.first).setValue(((ValueResult) this.second).value);
                io2 = Unit.INSTANCE;
                break;
            case 11:
                ResultKt.throwOnFailure(io);
                ((MutableStringState) this.first).setValue(((StatusUpdate) this.second).status);
                io2 = Unit.INSTANCE;
                break;
            case 12: {
                ResultKt.throwOnFailure(io);
                Iterable items = (List) this.second;
                // Adds each item's value to a range builder and returns whether the built range's
                // upper bound is strictly above 30: an upper bound of 60 gives true, and 30 gives
                // false.
                RangeBuilder builder = new RangeBuilder();
                for (RangeItem item : (Iterable<RangeItem>) items) {
                    builder.add(item.value);
                }
                io2 = ((Number) builder.build().settings.range().getUpper()).intValue() > 30;
                break;
            }
            case 13: {
                ResultKt.throwOnFailure(io);
                final MutableStringState state = (MutableStringState) this.first;
                final int staticState = MainActivity.staticState;
                // Only a false state starts the Bluetooth flow; a true state makes this branch a
                // no-op.
                if (!(Boolean) state.getValue()) {
                    final MainActivity mainActivity = (MainActivity) this.second;
                    BluetoothHelper helper = mainActivity.bluetoothHelper;
                    if (helper == null) {
                        // A missing helper ends the branch with a NullPointerException.
                        throw null;
                    }
                    final EnableBluetoothAction enableAction = new EnableBluetoothAction(1, mainActivity, state);
                    final CancellableHandle cancelHandle = (CancellableHandle) helper.cancelHandle;
                    // The helper's callback is set to the enable action before the adapter checks,
                    // on every path, including the one that finishes the activity.
                    helper.callback = enableAction;
                    final MainActivity helperActivity = (MainActivity) helper.context;
                    final BluetoothManager bluetoothManager = ((Context) helperActivity).getSystemService(BluetoothManager.class);
                    final BluetoothAdapter bluetoothAdapter = (bluetoothManager == null) ? null : bluetoothManager.getAdapter();
                    // A missing BluetoothManager and a missing adapter both count as unsupported:
                    // a toast is shown and the activity finishes.
                    if (bluetoothAdapter == null) {
                        final String string = helperActivity.getString(R.string.sorry_your_device_does_not_support_bluetooth_exiting);
                        ToastHelper.show(string);
                        ((MainActivity) helper.activity).finish();
                    }
                    else if (!bluetoothAdapter.isEnabled()) {
                        final Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                        // Below API 31 the request is launched with no permission check; from 31
                        // on, the BLUETOOTH_CONNECT check must return 0, or else a toast is shown
                        // and the cancel handle is cancelled.
                        if (Build.VERSION.SDK_INT < 31 || PermissionChecker.checkPermission((Context) helperActivity, "android.permission.BLUETOOTH_CONNECT") == 0) {
                            Object result;
                            try {
                                ((ActivityLauncher) helper.launcher).launch(intent);
                                result = Unit.INSTANCE;
                            }
                            catch (final Throwable error) {
                                result = new FailedResult(error);
                            }
                            // Only a SecurityException from the launch leads to a toast and
                            // cancellation; any other captured failure gets no further handling.
                            final Throwable exceptionOf = ResultHelper.exceptionOf(result);
                            if (exceptionOf != null && exceptionOf instanceof SecurityException) {
                                final String string2 = helperActivity.getString(R.string.you_have_no_permissions_to_turn_on_bluetooth_please_turn_it_on_manually);
                                ToastHelper.show(string2);
                                cancelHandle.cancel();
                            }
                        }
                        else {
                            final String string3 = helperActivity.getString(R.string.permission_required_to_turn_on_bluetooth);
                            ToastHelper.show(string3);
                            cancelHandle.cancel();
                        }
                    }
                    else {
                        // With the adapter already on, the enable action runs directly and no
                        // request is launched.
                        enableAction.run();
                    }
                }
                io2 = Unit.INSTANCE;
                break;
            }
            case 14: {
                ResultKt.throwOnFailure(io);
                CameraListCallback callback = (CameraListCallback) this.second;
                CameraIdsPresenter presenter = (CameraIdsPresenter) this.first;
                try {
                    // An exception from listing the ids, or from any call after it in this block,
                    // lands in the outer catch.
                    String[] systemIds = presenter.cameraManager.getCameraIdList();

                    List<CameraIdentifier> idList = new ArrayList<>();
                    for (String systemId : systemIds) {
                        CameraIdentifier id = null;
                        try {
                            // An id the factory rejects with IllegalArgumentException is logged
                            // and skipped, so one bad id does not fail the whole refresh.
                            id = CameraIdentifierFactory.create(systemId, null, null);
                        } catch (IllegalArgumentException e) {
                            Log.w("PipePresenceSrc", "Could not create CameraIdentifier for system ID: " + systemId, e);
                        }
                        if (id != null) idList.add(id);
                    }
                    Log.d("PipePresenceSrc", "[FetchData] Refreshed camera list from hardware: " + idList);
                    presenter.setCameras(idList, null);
                    // If onSuccess throws, the outer catch still runs: the presenter ends with a
                    // null list plus the error, and onError follows the success call.
                    callback.onSuccess((List) idList);
                } catch (Exception e) {
                    Log.e("PipePresenceSrc", "[FetchData] Failed to refresh camera list from hardware.", e);
                    presenter.setCameras(null, e);
                    callback.onError(e);
                }

                io2 = Unit.INSTANCE;
                break;
            }
            case 15:
                ResultKt.throwOnFailure(io);
                ((MutableStringState) this.first).setValue(((ModeUpdate) this.second).value);
                io2 = Unit.INSTANCE;
                break;
            case 16: {
                ResultKt.throwOnFailure(io);
                final PreConnectionViewModel model = (PreConnectionViewModel) this.first;
                final Context context = model.appContext;
                final String address = (String) this.second;
                // The address is stored before the paired-device list is reloaded.
                DeviceAddressStore.putDeviceAddresses(context, "LastDeviceAddress", address);
                model.loadPairedDevices();
                io2 = Unit.INSTANCE;
                break;
            }
            case 17: {
                ResultKt.throwOnFailure(io);
                final Object element = this.first;
                final PruningQueue pruningQueue = (PruningQueue) this.second;
                final PruningList pruned = (PruningList) pruningQueue.pruned;
                // The lambda's element goes in first and is not pruned; only the values drained
                // from the source pass through PruningHelper.prune.
                pruned.addLast(element);
                final ValueIterator source = (ValueIterator) pruningQueue.source;
                // Drain everything already queued until the end marker
                for (Object next = source.next(); !(next instanceof EndMarker); next = source.next()) {
                    PruningHelper.prune(next);
                    pruned.addLast(next);
                }
                Log.d("CXCP", "PruningProcessingQueue: Pruning " + pruned);
                ((Function1) pruningQueue.callback).invoke(pruned);
                io2 = Unit.INSTANCE;
                break;
            }
            case 18: {
                final DataStore dataStore = (DataStore) this.first;
                ResultKt.throwOnFailure(io);
                final Iterable keys = (Iterable) dataStore.asMap().keySet();
                // The names list is presized through collectionSizeOrDefault, with 10 as the
                // fallback.
                final ArrayList names = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(keys, 10));
                for (PreferenceKey key : (Iterable<PreferenceKey>) keys) {
                    names.add(key.name);
                }
                final Set requested = (Set) this.second;
                // The marker set always matches; otherwise match when a requested key is not among the current keys
                boolean matches = true;
                // Example: with current names {a, b}, a requested set {a, c} gives true because c
                // is missing, {a} gives false, and an empty set that is not the marker also gives
                // false.
                if (requested != EmptyMarker.INSTANCE) {
                    matches = false;
                    for (Object next : (Iterable<Object>) requested) {
                        if (!names.contains((String) next)) {
                            matches = true;
                            break;
                        }
                    }
                }
                io2 = matches;
                break;
            }
            case 19: {
                ResultKt.throwOnFailure(io);
                // An empty set skips the whole update and leaves afMode as it was.
                if (!((Set) this.first).isEmpty()) {
                    final SetFilter setFilter = new SetFilter((Collection) (Set) this.first, true);
                    final FilterResult filterResult = (((RangeBuilder) setFilter.stateA.getValue()).isPresent()) ? ((FilterResult) setFilter.stateB.getValue()) : null;
                    // The mode defaults to 1 and takes the filter's priority only when a filter
                    // result exists and its priority is not -1; for priority 3 the mode becomes 3.
                    int mode = 1;
                    if (filterResult != null) {
                        final int priority = filterResult.settings.priority;
                        if (priority != -1) {
                            mode = priority;
                        }
                    }
                    final CameraController controller = (CameraController) this.second;
                    boolean changed;
                    // afMode is compared and set under the controller lock, while onAfModeChanged
                    // runs after the lock is released and only when the value actually changed.
                    synchronized (controller.lock) {
                        if (controller.afMode != mode) {
                            controller.afMode = mode;
                            changed = true;
                        } else {
                            changed = false;
                        }
                    }
                    if (changed) {
                        controller.onAfModeChanged();
                    }
                }
                io2 = Unit.INSTANCE;
                break;
            }
            case 20: {
                ResultKt.throwOnFailure(io);
                final CameraController controller = (CameraController) this.first;
                long requestId = ((FocusRequest) this.second).requestId;
                Integer autoMode = 1;
                Camera2Session session = controller.session;
                // Without a session the controller fails with CameraNotActiveException and no
                // request is built.
                if (session == null) {
                    controller.fail(new CameraNotActiveException("Camera is not active."));
                } else {
                    boolean shouldReset;
                    // Only the most recent request resets the settings; a stale requestId leaves
                    // everything unchanged.
                    synchronized (controller.lock) {
                        shouldReset = requestId == controller.lastRequestId;
                    }

                    if (shouldReset) {
                        int aeMode;
                        int afMode;
                        boolean awbLock;
                        Integer compensation;

                        // The four settings are read in one locked block, so they form a
                        // consistent snapshot.
                        synchronized (controller.lock) {
                            aeMode = controller.aeMode;
                            afMode = controller.afMode;
                            awbLock = controller.awbLock;
                            compensation = controller.aeCompensation;
                        }

                        int logicalDefault = controller.computeDefaultMode(aeMode, awbLock, compensation);
                        int resolvedAfMode = 4;
                        int systemAfMode = 4;
                        // The condition reduces to afMode == 3: a stored 3 asks for 3, and every
                        // other stored value asks for 4.
                        if (afMode != 1 && afMode == 3) {
                            systemAfMode = 3;
                        }

                        Pair aePair = new Pair(CaptureRequest.CONTROL_AE_MODE, CaptureConfigs.resolveAeMode(controller.camera.config, logicalDefault));
                        CameraProperties afConfig = controller.camera.config;
                        // Fall back to continuous picture, then auto, then off
                        if (CaptureConfigs.availableAfModes(afConfig).contains(systemAfMode)) {
                            resolvedAfMode = systemAfMode;
                        } else if (!CaptureConfigs.availableAfModes(afConfig).contains(4)) {
                            resolvedAfMode = CaptureConfigs.availableAfModes(afConfig).contains(autoMode) ? 1 : 0;
                        }
                        Pair afPair = new Pair(CaptureRequest.CONTROL_AF_MODE, (Integer) resolvedAfMode);
                        CameraProperties awbConfig = controller.camera.config;
                        // Both checks test the same value, so AWB is 1 when the camera lists 1 and
                        // 0 otherwise.
                        int awbMode = !CaptureConfigs.availableAwbModes(awbConfig).contains(autoMode) && !CaptureConfigs.availableAwbModes(awbConfig).contains(autoMode) ? 0 : 1;
                        Pair[] overrides = new Pair[3];
                        overrides[0] = aePair;
                        overrides[1] = afPair;
                        overrides[2] = new Pair(CaptureRequest.CONTROL_AWB_MODE, (Integer) awbMode);
                        // The map holds the AE, AF and AWB overrides, in that order.
                        Map map = MapUtils.mapOf(overrides);
                        try {
                            Deferred deferred = session.submit(map, RequestPriority.DEFAULT, RequestOptions.DEFAULT_OPTIONS);
                            List callbacks;
                            // Pending callbacks are copied under the lock, so the listener works
                            // on a fixed list even if the controller's list changes later.
                            synchronized (controller.lock) {
                                callbacks = ListUtils.toList(controller.pendingCallbacks);
                            }
                            ((ListenableJob) deferred).addListener(new ResultCallback(8, callbacks, controller));
                        } catch (Exception e) {
                            controller.fail(e);
                        }
                    }
                }
                io2 = Unit.INSTANCE;
                break;
            }
            default:
                ResultKt.throwOnFailure(io);
                ((SetFilter) this.first).accept(((CaptureEvent) this.second).value);
                io2 = Unit.INSTANCE;
                break;
        }
        return io2;
    }
}
