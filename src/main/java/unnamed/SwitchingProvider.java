/*
 * Builds the objects of a camera pipeline and the app's screen view models on demand, each
 * SwitchingProvider carrying a kind and an id that get() uses to choose one recipe. The kind fixes
 * how component and subcomponent are cast and which branch runs: 0 builds per-camera controllers
 * from a CameraModule and ComponentHolder, 1 builds graph-level controllers from CameraComponents
 * and a CameraGraphBuilder, 2 builds graph inputs from CameraComponents and CameraInputs, and any
 * other kind builds view models from AppComponents. Each recipe gets its dependencies by calling
 * get() on other Suppliers held by the same two holders, so one call can set off a chain of
 * further builds. The id then selects the concrete object, and an id outside a branch's range
 * throws AssertionError.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import androidx.camera.camera2.compat.quirk.AfRegionFlipHorizontallyQuirk;
import androidx.camera.camera2.compat.quirk.CrashWhenTakingPhotoWithAutoFlashAEModeQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureFailWithAutoFlashQuirk;
import androidx.camera.camera2.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import org.galvotec.gshockGoogleSync.ActionContainer;
import org.galvotec.gshockGoogleSync.AppNavigationViewModel;
import org.galvotec.gshockGoogleSync.data.repository.GShockRepository;
import org.galvotec.gshockGoogleSync.scratchpad.AlarmNameStorage;
import org.galvotec.gshockGoogleSync.scratchpad.EventStorage;
import org.galvotec.gshockGoogleSync.scratchpad.TimeSettingsStorage;
import org.galvotec.gshockGoogleSync.ui.actions.ActionsViewModel;
import org.galvotec.gshockGoogleSync.ui.alarms.AlarmViewModel;
import org.galvotec.gshockGoogleSync.ui.events.EventViewModel;
import org.galvotec.gshockGoogleSync.ui.health.HealthViewModel;
import org.galvotec.gshockGoogleSync.ui.others.PreConnectionViewModel;
import org.galvotec.gshockGoogleSync.ui.settings.SettingsViewModel;
import org.galvotec.gshockGoogleSync.ui.time.TimeViewModel;
import org.galvotec.gshockGoogleSync.voice.VoiceCommandListener;
import org.galvotec.gshockGoogleSync.voice.VoiceCommandManager;

/**
 * Implements Supplier so that one class can serve as many factories. The pair kind and id picks
 * the recipe, and the two holder fields give that recipe access to sibling providers for its
 * dependencies.
 */
public final class SwitchingProvider implements Supplier {
    /**
     * Selects the outer branch of get(). 0, 1 and 2 have their own cases, and every other value,
     * negative ones included, falls to the view-model branch. A wrong kind therefore fails at the
     * cast to AppComponents with a ClassCastException, unless component really is an
     * AppComponents.
     */
    public final int kind;
    /**
     * Outer holder, whose runtime type must match kind: CameraModule for 0, CameraComponents for 1
     * and 2, and AppComponents for any other kind. Kind 2 casts and reads it only in the ids that
     * need shared executors, status, the session store, the error handler or tracking.
     */
    public final Object component;
    /**
     * Inner holder. It must be a ComponentHolder for kind 0, a CameraGraphBuilder for kind 1 and a
     * CameraInputs for kind 2. The view-model branch reads it only for id 5, where it is cast to
     * PreConnectionHolder.
     */
    public final Object subcomponent;
    /**
     * Selects the object within the branch chosen by kind. Valid ranges are 0 to 31 for kind 0, 0
     * to 8 for kind 1, 0 to 17 for kind 2 and 0 to 7 for the view-model branch. Any other value
     * throws AssertionError carrying the id.
     */
    public final int id;

    /**
     * Stores the four selectors without checking them, so a mismatched kind, id or holder type
     * shows up only when get() runs. The parameters take id before kind, which is not the order of
     * the fields.
     */
    public SwitchingProvider(Object component, Object subcomponent, int id, int kind) {
        this.kind = kind;
        this.component = component;
        this.subcomponent = subcomponent;
        this.id = id;
    }

    /**
     * Nothing here remembers an earlier result: every call runs the chosen recipe again, building
     * a new object or reading a value from the holders. Dependencies are fetched through other
     * providers in the order written, so an exception from one aborts the build before later
     * providers are asked.
     */
    @Override
    public final Object get() {
        // Copied into a local before the switch. Each inner block also reads this.id into its own
        // local named id.
        int kind = this.kind;
        Object result = null;
        // Loop counter used only by the second clock-sampling loop in kind 2, id 11. Because it is
        // declared here, it starts at 0 on every call.
        int i = 0;
        switch (kind) {
            case 0:
                {
                    // Kind 0 holders. CameraModule supplies args, a CameraGraphParams whose six
                    // slots hold, in this branch, a Context, a CameraAccessor, a
                    // CameraMetadataSource, a TaggedPair, a CameraStreamConfig and a
                    // CameraTimingConfig. ComponentHolder supplies config, sessionOptions and the
                    // per-camera providers.
                    CameraModule cameraModule = (CameraModule) component;
                    ComponentHolder holder = (ComponentHolder) subcomponent;
                    int id = this.id;
                    switch (id) {
                        case 0:
                            {
                                // Calling getClass() on config works as a null check: it throws
                                // NullPointerException when the holder has no config, before any
                                // provider is asked for a dependency. The same idiom recurs
                                // throughout get().
                                CameraConfig config = holder.config;
                                config.getClass();
                                // Each get() here resolves through another provider on the same
                                // holder. Building the handler can therefore first build the
                                // session controller and everything that controller depends on.
                                CameraSessionController sessionController = (CameraSessionController) holder.sessionControllerProvider.get();
                                CameraDeviceProvider deviceProvider = (CameraDeviceProvider) holder.deviceProvider.get();
                                CameraEventSource eventSource = (CameraEventSource) holder.eventSourceProvider.get();
                                CameraDispatcher dispatcher = (CameraDispatcher) holder.dispatcherProvider.get();
                                CameraSettings settings = (CameraSettings) holder.settingsProvider.get();
                                result = new CameraHandler(config, sessionController, deviceProvider, eventSource, dispatcher, settings);
                                break;
                            }
                        case 1:
                            {
                                // args and moduleArgs are the same object read twice. Slots third
                                // and fifth are passed to Checks.notNull before any provider on
                                // the holder is invoked.
                                CameraGraphParams args = cameraModule.args;
                                CameraGraphParams moduleArgs = cameraModule.args;
                                CameraMetadataSource metadataSource = (CameraMetadataSource) args.third;
                                Checks.notNull(metadataSource);
                                CameraStreamConfig streamConfig = (CameraStreamConfig) moduleArgs.fifth;
                                Checks.notNull(streamConfig);
                                // Bundles this module and this holder under tag 18, so the session
                                // controller receives a handle back into the same holders rather
                                // than an already built object.
                                TaggedPair moduleLink = new TaggedPair(18, cameraModule, holder);
                                CameraCaptureSource captureSource = (CameraCaptureSource) holder.captureSourceProvider.get();
                                CameraPreviewProcessor previewProcessor = (CameraPreviewProcessor) holder.previewProcessorProvider.get();
                                // Nine providers feed the use-case list in a fixed order.
                                // previewProcessorProvider is asked a second time here, after the
                                // dedicated previewProcessor above.
                                CameraUseCaseList useCaseList = new CameraUseCaseList(2);
                                useCaseList.add(holder.exposureProxyProvider.get());
                                useCaseList.add(holder.flashSequenceProvider.get());
                                useCaseList.add(holder.regionControllerProvider.get());
                                useCaseList.add(holder.flashControllerProvider.get());
                                useCaseList.add(holder.aeStateMonitorProvider.get());
                                useCaseList.add(holder.zoomControllerProvider.get());
                                useCaseList.add(holder.previewProcessorProvider.get());
                                useCaseList.add(holder.streamListenerProvider.get());
                                useCaseList.add(holder.awbControllerProvider.get());
                                ArrayList items = useCaseList.items;
                                // Collapses the list into a read-only set: an empty list gives the
                                // shared empty set, one item a singleton, and more items an
                                // unmodifiable HashSet copy. With the nine adds above the third
                                // branch applies, and items equal to each other merge, so nine
                                // distinct objects give nine entries and one equal pair gives
                                // eight. The list order is not kept.
                                Set useCases = items.isEmpty() ? Collections.EMPTY_SET
                                        : items.size() == 1 ? Collections.singleton(items.get(0))
                                        : Collections.unmodifiableSet(new HashSet<>(items));
                                CameraCaptureController captureController = (CameraCaptureController) holder.captureControllerProvider.get();
                                CameraSettings settings = (CameraSettings) holder.settingsProvider.get();
                                // These three are handed over as providers, not as resolved
                                // values, so the session controller decides when, or whether, to
                                // call get() on them.
                                CachedProvider cachedProvider = holder.cachedProvider;
                                Supplier dispatcherProvider = holder.dispatcherProvider;
                                Supplier deviceProvider = holder.deviceProvider;
                                CameraFrameProcessor frameProcessor = (CameraFrameProcessor) holder.frameProcessorProvider.get();
                                CameraInfoProvider infoProvider = (CameraInfoProvider) holder.infoProvider.get();
                                CameraTimingConfig timingConfig = (CameraTimingConfig) moduleArgs.sixth;
                                CameraPipelineHolder pipelineHolder = (CameraPipelineHolder) holder.pipelineHolderProvider.get();
                                Context context = (Context) moduleArgs.first;
                                // Obtains a manager factory for the Context in slot first of the
                                // module args while the controller is being built.
                                CameraManagerFactory managerFactory = CameraManagerFactory.INSTANCE.obtain(context);
                                result = new CameraSessionController(metadataSource, streamConfig, moduleLink, captureSource, previewProcessor, useCases, captureController, settings, cachedProvider, dispatcherProvider, deviceProvider, frameProcessor, infoProvider, timingConfig, pipelineHolder, context, managerFactory);
                                break;
                            }
                        case 2:
                            {
                                // getClass() rejects a null info provider before it is wrapped.
                                CameraInfoProvider infoProvider = (CameraInfoProvider) holder.infoProvider.get();
                                infoProvider.getClass();
                                result = new CameraAutoFocus(infoProvider);
                                break;
                            }
                        case 3:
                            {
                                CameraConfig config = holder.config;
                                config.getClass();
                                CameraDeviceInfo deviceInfo = (CameraDeviceInfo) holder.deviceInfoProvider.get();
                                result = new CameraInfoProvider(config, deviceInfo);
                                break;
                            }
                        case 4:
                            {
                                // Takes the metadata source from slot third and the camera id from
                                // config. The backend wrapper is then created from the source's
                                // characteristics.
                                CameraMetadataSource metadataSource = (CameraMetadataSource) cameraModule.args.third;
                                Checks.notNull(metadataSource);
                                CameraConfig config = holder.config;
                                config.getClass();
                                try {
                                    result = CameraBackendWrapper.create(metadataSource.characteristics(), config.cameraId);
                                    break;
                                } catch (CameraMetadataException exception) {
                                    if (LogUtil.isLoggable(6, "CXCP")) {
                                        Log.e("CXCP", "Failed to inject camera metadata: Do Not Disturb mode is on.");
                                    }
                                    break;
                                }
                            }
                        case 5:
                            {
                                // The preview processor takes the flash controller built by id 6
                                // and the dispatcher and state tracker from the holder.
                                CameraDeviceInfo deviceInfo = (CameraDeviceInfo) holder.deviceInfoProvider.get();
                                CameraFlashController flashController = (CameraFlashController) holder.flashControllerProvider.get();
                                CameraDispatcher dispatcher = (CameraDispatcher) holder.dispatcherProvider.get();
                                CameraStateTracker stateTracker = (CameraStateTracker) holder.stateTrackerProvider.get();
                                result = new CameraPreviewProcessor(deviceInfo, flashController, dispatcher, stateTracker);
                                break;
                            }
                        case 6:
                            {
                                CameraInfoProvider infoProvider = (CameraInfoProvider) holder.infoProvider.get();
                                // Two sources decide the policy: the per-camera quirk registry for
                                // ImageCaptureFailWithAutoFlashQuirk, and
                                // DeviceQuirkLookup.instance() for
                                // CrashWhenTakingPhotoWithAutoFlashAEModeQuirk. The registry is
                                // null-checked before its quirks are read.
                                CameraQuirkRegistry quirkRegistry = (CameraQuirkRegistry) holder.quirkRegistryProvider.get();
                                quirkRegistry.getClass();
                                boolean autoFlashFails = quirkRegistry.quirks().contains(ImageCaptureFailWithAutoFlashQuirk.class);
                                // Either quirk is enough to select WorkaroundPolicy.AUTO_FLASH. A
                                // registry listing the image-capture quirk gets the workaround
                                // even when the device lookup returns null, and with neither quirk
                                // present DefaultPolicy.AUTO_FLASH is used.
                                AutoFlashPolicy autoFlashPolicy = DeviceQuirkLookup.instance().get(CrashWhenTakingPhotoWithAutoFlashAEModeQuirk.class) != null || autoFlashFails
                                        ? WorkaroundPolicy.AUTO_FLASH : DefaultPolicy.AUTO_FLASH;
                                CameraDispatcher dispatcher = (CameraDispatcher) holder.dispatcherProvider.get();
                                result = new CameraFlashController(infoProvider, autoFlashPolicy, dispatcher);
                                break;
                            }
                        case 7:
                            {
                                CameraDeviceInfo deviceInfo = (CameraDeviceInfo) holder.deviceInfoProvider.get();
                                CameraSizeSelector sizeSelector = (CameraSizeSelector) holder.sizeSelectorProvider.get();
                                // The quirk registry is built from device info and the size
                                // selector, so building it first resolves the stream configuration
                                // map and stream map behind that selector.
                                result = new CameraQuirkRegistry(deviceInfo, sizeSelector);
                                break;
                            }
                        case 8:
                            {
                                // The stream configuration map is taken as given, so it may be
                                // null when the provider behind streamConfigurationMapProvider
                                // returns null.
                                StreamConfigurationMap map = (StreamConfigurationMap) holder.streamConfigurationMapProvider.get();
                                CameraStreamMap streamMap = (CameraStreamMap) holder.streamMapProvider.get();
                                result = new CameraSizeSelector(map, streamMap);
                                break;
                            }
                        case 9:
                            {
                                CameraDeviceInfo deviceInfo = (CameraDeviceInfo) holder.deviceInfoProvider.get();
                                // A null device info is tolerated: result stays null and this
                                // recipe returns null instead of throwing.
                                if (deviceInfo != null) {
                                    CameraCharacteristics.Key<StreamConfigurationMap> key = CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP;
                                    key.getClass();
                                    // deviceInfo is cast to CameraCharacteristicsHolder to read
                                    // the scaler key. If its runtime type differs, the cast throws
                                    // ClassCastException.
                                    result = (StreamConfigurationMap) ((CameraCharacteristicsHolder) deviceInfo).get(key);
                                }
                                break;
                            }
                        case 10:
                            {
                                CameraDeviceInfo deviceInfo = (CameraDeviceInfo) holder.deviceInfoProvider.get();
                                StreamConfigurationMap map = (StreamConfigurationMap) holder.streamConfigurationMapProvider.get();
                                result = new CameraStreamMap(deviceInfo);
                                break;
                            }
                        case 11:
                            {
                                CameraConfig config = holder.config;
                                config.getClass();
                                // The executor comes from slot second of the module args, cast to
                                // CameraAccessor. getClass() rejects a null executor before the
                                // wrapper is made.
                                Executor executor = ((CameraAccessor) cameraModule.args.second).executor;
                                executor.getClass();
                                ExecutorWrapper executorWrapper = new ExecutorWrapper(executor);
                                // Combines the job from Jobs.newParentJob() with the executor
                                // wrapper, then adds a name. With cameraId "0" the name is
                                // CXCP-UseCase-0, so each camera's coroutines carry their own
                                // label. The dispatcher keeps the scope, the raw executor and the
                                // wrapper together.
                                CoroutineContextPart context = KotlinHelpers.plus(Jobs.newParentJob(), executorWrapper);
                                String name = "CXCP-UseCase-" + config.cameraId;
                                CameraCoroutineScope scope = CoroutineScopes.create(context.plus(new CoroutineName(name)));
                                result = new CameraDispatcher(scope, executor, executorWrapper);
                                break;
                            }
                        case 12:
                            result = new CameraStateTracker();
                            break;
                        case 13:
                            {
                                // Wraps the controller built from the info provider, dispatcher
                                // and state tracker. The use-case list in id 1 and the bindings in
                                // id 31 receive this proxy.
                                CameraExposureController exposureController = (CameraExposureController) holder.exposureControllerProvider.get();
                                result = new CameraExposureProxy(exposureController);
                                break;
                            }
                        case 14:
                            {
                                CameraInfoProvider infoProvider = (CameraInfoProvider) holder.infoProvider.get();
                                CameraDispatcher dispatcher = (CameraDispatcher) holder.dispatcherProvider.get();
                                CameraStateTracker stateTracker = (CameraStateTracker) holder.stateTrackerProvider.get();
                                result = new CameraExposureController(infoProvider, dispatcher, stateTracker);
                                break;
                            }
                        case 15:
                            {
                                CameraInfoProvider infoProvider = (CameraInfoProvider) holder.infoProvider.get();
                                CameraFlashController flashController = (CameraFlashController) holder.flashControllerProvider.get();
                                CameraDispatcher dispatcher = (CameraDispatcher) holder.dispatcherProvider.get();
                                CameraZoomController zoomController = (CameraZoomController) holder.zoomControllerProvider.get();
                                CameraQuirkRegistry quirkRegistry = (CameraQuirkRegistry) holder.quirkRegistryProvider.get();
                                quirkRegistry.getClass();
                                // Chosen when the controller is built:
                                // TorchFlashRequiredFor3aUpdateQuirk in the registry selects
                                // TORCH_FOR_3A, otherwise NO_TORCH_FOR_3A. Both values are
                                // DefaultPolicy constants.
                                DefaultPolicy torchPolicy = quirkRegistry.quirks().contains(TorchFlashRequiredFor3aUpdateQuirk.class)
                                        ? DefaultPolicy.TORCH_FOR_3A : DefaultPolicy.NO_TORCH_FOR_3A;
                                result = new CameraFlashSequence(infoProvider, flashController, dispatcher, zoomController, torchPolicy);
                                break;
                            }
                        case 16:
                            {
                                CameraInfoProvider infoProvider = (CameraInfoProvider) holder.infoProvider.get();
                                CameraFlashController flashController = (CameraFlashController) holder.flashControllerProvider.get();
                                CameraDispatcher dispatcher = (CameraDispatcher) holder.dispatcherProvider.get();
                                // The zoom controller depends on the flash controller, and the
                                // flash sequence in id 15 depends on this zoom controller, so
                                // building the sequence pulls both in.
                                result = new CameraZoomController(infoProvider, flashController, dispatcher);
                                break;
                            }
                        case 17:
                            {
                                CameraInfoProvider infoProvider = (CameraInfoProvider) holder.infoProvider.get();
                                CameraQuirkRegistry quirkRegistry = (CameraQuirkRegistry) holder.quirkRegistryProvider.get();
                                quirkRegistry.getClass();
                                // Picks WorkaroundPolicy.AF_REGION when the camera's quirks
                                // include AfRegionFlipHorizontallyQuirk and
                                // DefaultPolicy.AF_REGION otherwise.
                                AfRegionPolicy regionPolicy = quirkRegistry.quirks().contains(AfRegionFlipHorizontallyQuirk.class)
                                        ? WorkaroundPolicy.AF_REGION : DefaultPolicy.AF_REGION;
                                CameraFlashController flashController = (CameraFlashController) holder.flashControllerProvider.get();
                                CameraDispatcher dispatcher = (CameraDispatcher) holder.dispatcherProvider.get();
                                // stateRelay() is a method on the holder, not a provider field, so
                                // the relay comes from the holder itself. id 20 passes the same
                                // call's result to the AWB controller.
                                CameraStateRelay stateRelay = holder.stateRelay();
                                result = new CameraRegionController(infoProvider, regionPolicy, flashController, dispatcher, stateRelay);
                                break;
                            }
                        case 18:
                            {
                                CameraFlashSequence flashSequence = (CameraFlashSequence) holder.flashSequenceProvider.get();
                                CameraDispatcher dispatcher = (CameraDispatcher) holder.dispatcherProvider.get();
                                // The AE state monitor takes the flash sequence from id 15, so
                                // building it can build the flash, zoom and flash controllers
                                // first.
                                result = new CameraAeStateMonitor(flashSequence, dispatcher);
                                break;
                            }
                        case 19:
                            result = new CameraStreamListener();
                            break;
                        case 20:
                            {
                                CameraStateRelay stateRelay = holder.stateRelay();
                                result = new CameraAwbController(stateRelay);
                                break;
                            }
                        case 21:
                            {
                                CameraAfOptions afOptions = (CameraAfOptions) holder.afOptionsProvider.get();
                                CameraDispatcher dispatcher = (CameraDispatcher) holder.dispatcherProvider.get();
                                CameraStateTracker stateTracker = (CameraStateTracker) holder.stateTrackerProvider.get();
                                // All three providers have already run when these checks fire. A
                                // null from any one throws NullPointerException before the
                                // controller is constructed.
                                afOptions.getClass();
                                dispatcher.getClass();
                                stateTracker.getClass();
                                result = new CameraCaptureController(afOptions, dispatcher, stateTracker);
                                break;
                            }
                        case 22:
                            result = new CameraAfOptions();
                            break;
                        case 23:
                            result = new CameraSettings();
                            break;
                        case 24:
                            {
                                CameraInfoProvider infoProvider = (CameraInfoProvider) holder.infoProvider.get();
                                // Only config is null-checked among these eleven collaborators.
                                // sessionOptions is a plain holder field passed on as read.
                                CameraConfig config = holder.config;
                                config.getClass();
                                CameraSettings settings = (CameraSettings) holder.settingsProvider.get();
                                CameraPrefs prefs = (CameraPrefs) holder.prefsProvider.get();
                                CameraSyncPrefs syncPrefs = (CameraSyncPrefs) holder.syncPrefsProvider.get();
                                CameraRegionController regionController = (CameraRegionController) holder.regionControllerProvider.get();
                                CameraQuirkRegistry quirkRegistry = (CameraQuirkRegistry) holder.quirkRegistryProvider.get();
                                CameraFrameProcessor frameProcessor = (CameraFrameProcessor) holder.frameProcessorProvider.get();
                                CameraSizeSelector sizeSelector = (CameraSizeSelector) holder.sizeSelectorProvider.get();
                                CameraSessionHolder sessionHolder = (CameraSessionHolder) holder.sessionHolderProvider.get();
                                SessionOptions sessionOptions = holder.sessionOptions;
                                result = new CameraVideoSession(infoProvider, config, settings, prefs, syncPrefs, regionController, quirkRegistry, frameProcessor, sizeSelector, sessionHolder, sessionOptions);
                                break;
                            }
                        case 25:
                            {
                                CameraAwbController awbController = (CameraAwbController) holder.awbControllerProvider.get();
                                CameraExposureProxy exposureProxy = (CameraExposureProxy) holder.exposureProxyProvider.get();
                                CameraZoomController zoomController = (CameraZoomController) holder.zoomControllerProvider.get();
                                CameraPreviewProcessor previewProcessor = (CameraPreviewProcessor) holder.previewProcessorProvider.get();
                                // Each of the four providers runs and must return non-null, or
                                // getClass() throws NullPointerException before CameraPrefs is
                                // constructed.
                                awbController.getClass();
                                exposureProxy.getClass();
                                zoomController.getClass();
                                previewProcessor.getClass();
                                result = new CameraPrefs();
                                break;
                            }
                        case 26:
                            result = new CameraSyncPrefs();
                            break;
                        case 27:
                            {
                                // This recipe reads the id through cameraIdProvider, while id 28
                                // reads config.cameraId directly. Both the id and the registry are
                                // null-checked before CameraIdentity gets the quirk set.
                                String cameraId = (String) holder.cameraIdProvider.get();
                                CameraQuirkRegistry quirkRegistry = (CameraQuirkRegistry) holder.quirkRegistryProvider.get();
                                cameraId.getClass();
                                quirkRegistry.getClass();
                                QuirkSet quirks = quirkRegistry.quirks();
                                result = new CameraIdentity(cameraId, quirks);
                                break;
                            }
                        case 28:
                            {
                                CameraConfig config = holder.config;
                                config.getClass();
                                // Returns the String itself, so this recipe's result is the camera
                                // id from config, passed to Checks.notNull before it is returned.
                                result = config.cameraId;
                                Checks.notNull(result);
                                break;
                            }
                        case 29:
                            {
                                // metadata() is a method on the module, and its result goes
                                // straight into the session holder.
                                CameraBackendWrapper metadata = cameraModule.metadata();
                                result = new CameraSessionHolder(metadata);
                                break;
                            }
                        case 30:
                            {
                                CameraSyncPrefs syncPrefs = (CameraSyncPrefs) holder.syncPrefsProvider.get();
                                CameraStateTracker stateTracker = (CameraStateTracker) holder.stateTrackerProvider.get();
                                CameraConfig config = holder.config;
                                config.getClass();
                                CameraQuirkRegistry quirkRegistry = (CameraQuirkRegistry) holder.quirkRegistryProvider.get();
                                CameraCaptureSource captureSource = (CameraCaptureSource) holder.captureSourceProvider.get();
                                // requestTemplate() is called on the holder. Slots sixth and
                                // fourth of the module args supply the timing config and the
                                // TaggedPair used as request processor.
                                CameraRequestTemplate requestTemplate = holder.requestTemplate();
                                CameraDeviceInfo deviceInfo = (CameraDeviceInfo) holder.deviceInfoProvider.get();
                                CameraGraphParams args = cameraModule.args;
                                CameraTimingConfig timingConfig = (CameraTimingConfig) args.sixth;
                                TaggedPair requestProcessor = (TaggedPair) args.fourth;
                                result = new CameraPipelineHolder(syncPrefs, stateTracker, config, quirkRegistry, captureSource, requestTemplate, deviceInfo, timingConfig, requestProcessor);
                                break;
                            }
                        case 31:
                            {
                                CameraInfoProvider infoProvider = (CameraInfoProvider) holder.infoProvider.get();
                                CameraExposureProxy exposureProxy = (CameraExposureProxy) holder.exposureProxyProvider.get();
                                CameraFlashSequence flashSequence = (CameraFlashSequence) holder.flashSequenceProvider.get();
                                CameraRegionController regionController = (CameraRegionController) holder.regionControllerProvider.get();
                                CameraAeStateMonitor aeStateMonitor = (CameraAeStateMonitor) holder.aeStateMonitorProvider.get();
                                CameraZoomController zoomController = (CameraZoomController) holder.zoomControllerProvider.get();
                                CameraPreviewProcessor previewProcessor = (CameraPreviewProcessor) holder.previewProcessorProvider.get();
                                CameraAwbController awbController = (CameraAwbController) holder.awbControllerProvider.get();
                                CameraCaptureSource captureSource = (CameraCaptureSource) holder.captureSourceProvider.get();
                                CameraCaptureController captureController = (CameraCaptureController) holder.captureControllerProvider.get();
                                CameraSessionController sessionController = (CameraSessionController) holder.sessionControllerProvider.get();
                                CameraDispatcher dispatcher = (CameraDispatcher) holder.dispatcherProvider.get();
                                CameraStreamListener streamListener = (CameraStreamListener) holder.streamListenerProvider.get();
                                // Thirteen resolved collaborators. Building this binding touches
                                // nearly every other provider on the holder, so it can set off
                                // construction of most of the per-camera objects.
                                result = new CameraPipelineBinding(infoProvider, exposureProxy, flashSequence, regionController, aeStateMonitor, zoomController, previewProcessor, awbController, captureSource, captureController, sessionController, dispatcher, streamListener);
                                break;
                            }
                        default:
                            throw new AssertionError(id);
                    }
                    // result can be null here, for example for id 4 after a metadata failure or
                    // for id 9 when device info is absent.
                    return result;
                }
            case 1:
                {
                    // Kind 1 holders. component supplies executors, request sources, stores and
                    // policies, while the builder supplies params plus providers typed as Object
                    // that are cast to Supplier before use.
                    CameraComponents cameraComponents = (CameraComponents) component;
                    CameraGraphBuilder builder = (CameraGraphBuilder) subcomponent;
                    // In this branch params slots hold the surface config in first, graph config
                    // in second, graph instance in third, core graph in fourth, request factory in
                    // fifth and device registry in sixth. This is the layout kind 2, id 8 fills
                    // in.
                    CameraGraphParams params = (CameraGraphParams) builder.params;
                    int id = this.id;
                    switch (id) {
                        case 0:
                            {
                                CoroutineScope scope = (CoroutineScope) ((Supplier) builder.scopeProvider).get();
                                TaskExecutor taskExecutor = (TaskExecutor) cameraComponents.taskExecutorProvider.get();
                                CameraRequestSource requestSource = (CameraRequestSource) cameraComponents.requestSourceProvider.get();
                                CameraGraphConfig graphConfig = (CameraGraphConfig) params.second;
                                CameraGraphInstance graphInstance = (CameraGraphInstance) params.third;
                                CameraRequestFactory requestFactory = (CameraRequestFactory) params.fifth;
                                CameraFrameSource frameSource = (CameraFrameSource) ((Supplier) builder.frameSourceProvider).get();
                                GraphSessionFactory sessionFactory = (GraphSessionFactory) ((Supplier) builder.sessionFactoryProvider).get();
                                // The builder has its own component. The session parameters use
                                // the executor, store and request source from builder.component,
                                // while the handler's other services come from this.component, so
                                // the two may be different objects.
                                CameraComponents builderComponents = (CameraComponents) builder.component;
                                TaskExecutor sessionExecutor = (TaskExecutor) builderComponents.taskExecutorProvider.get();
                                CameraGraphConfig sessionConfig = (CameraGraphConfig) params.second;
                                CameraCoreGraph coreGraph = (CameraCoreGraph) params.fourth;
                                CameraSessionStore sessionStore = (CameraSessionStore) builderComponents.sessionStoreProvider.get();
                                CameraRequestSource sessionRequestSource = (CameraRequestSource) builderComponents.requestSourceProvider.get();
                                sessionExecutor.getClass();
                                sessionStore.getClass();
                                sessionRequestSource.getClass();
                                // SessionParams is made with 0 and then filled field by field. The
                                // executor, store and request source were null-checked first,
                                // while the graph config and core graph are copied unchecked.
                                SessionParams sessionParams = new SessionParams(0);
                                sessionParams.taskExecutor = sessionExecutor;
                                sessionParams.graphConfig = sessionConfig;
                                sessionParams.coreGraph = coreGraph;
                                sessionParams.sessionStore = sessionStore;
                                sessionParams.requestSource = sessionRequestSource;
                                CameraSessionPolicy sessionPolicy = (CameraSessionPolicy) cameraComponents.sessionPolicyProvider.get();
                                CameraErrorHandler errorHandler = (CameraErrorHandler) cameraComponents.errorHandlerProvider.get();
                                CameraSessionStore componentSessionStore = (CameraSessionStore) cameraComponents.sessionStoreProvider.get();
                                MetadataCache metadataCache = (MetadataCache) cameraComponents.metadataCacheProvider.get();
                                CameraSurfaceConfig surfaceConfig = (CameraSurfaceConfig) params.first;
                                CameraDeviceRegistry deviceRegistry = (CameraDeviceRegistry) params.sixth;
                                // params.fourth is read again, so the handler receives the same
                                // core graph both inside sessionParams and as its own argument.
                                CameraCoreGraph graph = (CameraCoreGraph) params.fourth;
                                CameraStateHolder stateHolder = (CameraStateHolder) cameraComponents.stateHolderProvider.get();
                                result = new CameraControlHandler(scope, taskExecutor, requestSource, graphConfig, graphInstance, requestFactory, frameSource, sessionFactory, sessionParams, sessionPolicy, errorHandler, componentSessionStore, metadataCache, surfaceConfig, deviceRegistry, graph, stateHolder);
                                break;
                            }
                        case 1:
                            {
                                TaskExecutor taskExecutor = (TaskExecutor) cameraComponents.taskExecutorProvider.get();
                                CameraThreadHandle threadHandle = (CameraThreadHandle) cameraComponents.threadHandleProvider.get();
                                taskExecutor.getClass();
                                threadHandle.getClass();
                                // Scope named CXCP-Camera2Controller. The thread-handle dispatcher
                                // is combined with the task executor's coroutine context and then
                                // the name.
                                result = CoroutineScopes.create(KotlinHelpers.plus(new ThreadHandleDispatcher(threadHandle), KotlinHelpers.plus(taskExecutor.coroutineContext, new CoroutineName("CXCP-Camera2Controller"))));
                                break;
                            }
                        case 2:
                            {
                                // cameraSourceProvider is passed as a provider, not resolved, so
                                // the frame source decides when to obtain the camera source. It is
                                // null-checked along with the executor and thread handle.
                                Supplier cameraSourceProvider = cameraComponents.cameraSourceProvider;
                                TaskExecutor taskExecutor = (TaskExecutor) cameraComponents.taskExecutorProvider.get();
                                CameraGraphConfig graphConfig = (CameraGraphConfig) params.second;
                                CameraThreadHandle threadHandle = (CameraThreadHandle) cameraComponents.threadHandleProvider.get();
                                cameraSourceProvider.getClass();
                                taskExecutor.getClass();
                                threadHandle.getClass();
                                String cameraId = graphConfig.cameraId;
                                result = new CameraFrameSource(cameraSourceProvider, taskExecutor, cameraId, threadHandle);
                                break;
                            }
                        case 3:
                            {
                                // All five session providers are cast to SwitchingProvider and
                                // null-checked up front. A missing one therefore fails here even
                                // when a different one would be chosen.
                                SwitchingProvider baseSessionProvider = (SwitchingProvider) builder.baseSessionProvider;
                                SwitchingProvider highSpeedSessionProvider = (SwitchingProvider) builder.highSpeedSessionProvider;
                                SwitchingProvider standardSessionProvider = (SwitchingProvider) builder.standardSessionProvider;
                                SwitchingProvider modernSessionProvider = (SwitchingProvider) builder.modernSessionProvider;
                                SwitchingProvider extensionSessionProvider = (SwitchingProvider) builder.extensionSessionProvider;
                                CameraGraphConfig graphConfig = (CameraGraphConfig) params.second;
                                baseSessionProvider.getClass();
                                highSpeedSessionProvider.getClass();
                                standardSessionProvider.getClass();
                                modernSessionProvider.getClass();
                                extensionSessionProvider.getClass();
                                // Session factory is chosen by session mode and SDK level
                                int sessionMode = graphConfig.sessionMode;
                                // Mode 2 needs SDK 31 or later. On SDK 33 the extension factory is
                                // returned, while on SDK 30 ErrorUtil.fail is called and, if it
                                // returns, result stays null.
                                if (sessionMode == 2) {
                                    if (Build.VERSION.SDK_INT >= 31) {
                                        result = (GraphSessionFactory) extensionSessionProvider.get();
                                        break;
                                    }
                                    ErrorUtil.fail("Cannot use Extension sessions below Android S");
                                    break;
                                }
                                // For any other mode, SDK 28 and later always use the modern
                                // factory, so mode 1 on SDK 29 still gets the modern one.
                                if (Build.VERSION.SDK_INT >= 28) {
                                    result = (GraphSessionFactory) modernSessionProvider.get();
                                    break;
                                }
                                // Below SDK 28, mode 1 selects the high-speed factory, and every
                                // other mode, for example 0 on SDK 26, falls to the standard one.
                                if (sessionMode == 1) {
                                    result = (GraphSessionFactory) highSpeedSessionProvider.get();
                                    break;
                                }
                                result = (GraphSessionFactory) standardSessionProvider.get();
                                break;
                            }
                        case 4:
                            {
                                TaskExecutor taskExecutor = (TaskExecutor) cameraComponents.taskExecutorProvider.get();
                                CameraCoreGraph coreGraph = (CameraCoreGraph) params.fourth;
                                CameraGraphConfig graphConfig = (CameraGraphConfig) params.second;
                                // Ids 4 and 6 build CameraFrameTracker from the same three inputs
                                // and differ only in the final int argument: 0 here and 1 in id 6.
                                result = new CameraFrameTracker(taskExecutor, coreGraph, graphConfig, 0);
                                break;
                            }
                        case 5:
                            {
                                CameraCoreGraph coreGraph = (CameraCoreGraph) params.fourth;
                                TaskExecutor taskExecutor = (TaskExecutor) cameraComponents.taskExecutorProvider.get();
                                // The burst capture takes the core graph before the task executor,
                                // unlike the trackers next to it.
                                result = new CameraBurstCapture(coreGraph, taskExecutor);
                                break;
                            }
                        case 6:
                            {
                                TaskExecutor taskExecutor = (TaskExecutor) cameraComponents.taskExecutorProvider.get();
                                CameraCoreGraph coreGraph = (CameraCoreGraph) params.fourth;
                                CameraGraphConfig graphConfig = (CameraGraphConfig) params.second;
                                result = new CameraFrameTracker(taskExecutor, coreGraph, graphConfig, 1);
                                break;
                            }
                        case 7:
                            {
                                TaskExecutor taskExecutor = (TaskExecutor) cameraComponents.taskExecutorProvider.get();
                                CameraGraphConfig graphConfig = (CameraGraphConfig) params.second;
                                CameraCoreGraph coreGraph = (CameraCoreGraph) params.fourth;
                                // Same three inputs as the frame trackers, but the graph config
                                // comes before the core graph in this constructor.
                                result = new CameraSyncTracker(taskExecutor, graphConfig, coreGraph);
                                break;
                            }
                        case 8:
                            {
                                TaskExecutor taskExecutor = (TaskExecutor) cameraComponents.taskExecutorProvider.get();
                                CameraGraphConfig graphConfig = (CameraGraphConfig) params.second;
                                CameraCoreGraph coreGraph = (CameraCoreGraph) params.fourth;
                                DeviceAccessManager deviceAccess = (DeviceAccessManager) cameraComponents.deviceAccessProvider.get();
                                CameraRequestSource requestSource = (CameraRequestSource) cameraComponents.requestSourceProvider.get();
                                // The only recipe in this branch that uses deviceAccessProvider.
                                // Its request source comes from this.component.
                                result = new CameraCapturePipeline(taskExecutor, graphConfig, coreGraph, deviceAccess, requestSource);
                                break;
                            }
                        default:
                            throw new AssertionError(id);
                    }
                    // result can be null, for example when id 3 reaches ErrorUtil.fail and that
                    // call returns.
                    return result;
                }
            case 2:
                {
                    // Kind 2 reads subcomponent as CameraInputs. Its graphArgs pair carries the
                    // graph config in primary and the surface config in secondary, and component
                    // is cast to CameraComponents only where shared services are needed.
                    int id = this.id;
                    Object provided;
                    switch (id) {
                        case 0:
                            {
                                CameraInputs inputs = (CameraInputs) subcomponent;
                                CameraGraphConfig graphConfig = (CameraGraphConfig) inputs.graphArgs.primary;
                                CameraDeviceInfo deviceInfo = (CameraDeviceInfo) inputs.deviceInfoProvider.get();
                                // graphInstanceProvider is called twice and both results are
                                // passed on. Whether they are one object depends on that provider.
                                CameraGraphInstance graphInstance = (CameraGraphInstance) ((CameraInputs) subcomponent).graphInstanceProvider.get();
                                CameraGraphInstance secondGraphInstance = (CameraGraphInstance) ((CameraInputs) subcomponent).graphInstanceProvider.get();
                                CameraCoreGraph coreGraph = (CameraCoreGraph) ((CameraInputs) subcomponent).coreGraphProvider.get();
                                CameraRequestFactory requestFactory = (CameraRequestFactory) ((CameraInputs) subcomponent).requestFactoryProvider.get();
                                CameraControlHandler controlHandler = (CameraControlHandler) ((CameraInputs) subcomponent).controlHandlerProvider.get();
                                CameraLatencyTracker latencyTracker = (CameraLatencyTracker) ((CameraInputs) subcomponent).latencyTrackerProvider.get();
                                CameraStreamSource streamSource = (CameraStreamSource) ((CameraInputs) subcomponent).streamSourceProvider.get();
                                CameraTracking tracking = (CameraTracking) ((CameraComponents) component).trackingProvider.get();
                                CameraInputs sameInputs = (CameraInputs) subcomponent;
                                CameraSurfaceConfig surfaceConfig = (CameraSurfaceConfig) sameInputs.graphArgs.secondary;
                                CameraSessionFactory sessionFactory = (CameraSessionFactory) sameInputs.sessionFactoryProvider.get();
                                CameraRequestSession requestSession = (CameraRequestSession) ((CameraInputs) subcomponent).requestSessionProvider.get();
                                ResultExecutor resultExecutor = (ResultExecutor) ((CameraInputs) subcomponent).resultExecutorProvider.get();
                                CoroutineScope scope = (CoroutineScope) ((CameraInputs) subcomponent).scopeProvider.get();
                                CameraPreviewSurface previewSurface = (CameraPreviewSurface) ((CameraInputs) subcomponent).previewSurfaceProvider.get();
                                // The graph starter gathers sixteen collaborators from the inputs,
                                // plus tracking from the shared component.
                                provided = new CameraGraphStarter(graphConfig, deviceInfo, graphInstance, secondGraphInstance, coreGraph, requestFactory, controlHandler, latencyTracker, streamSource, tracking, surfaceConfig, sessionFactory, requestSession, resultExecutor, scope, previewSurface);
                                break;
                            }
                        case 1:
                            {
                                CameraInputs inputs = (CameraInputs) subcomponent;
                                CameraGraphConfig graphConfig = (CameraGraphConfig) inputs.graphArgs.primary;
                                // The registry is null-checked, then the camera id from the graph
                                // config keys a lookup in its metadata cache. Whatever the cache
                                // returns for that id is the result.
                                CameraDeviceRegistry deviceRegistry = (CameraDeviceRegistry) inputs.registryProvider.get();
                                deviceRegistry.getClass();
                                String cameraId = graphConfig.cameraId;
                                cameraId.getClass();
                                provided = deviceRegistry.metadataCache.lookup(cameraId);
                                break;
                            }
                        case 2:
                            {
                                CameraSessionParams sessionParams = (CameraSessionParams) ((CameraComponents) component).sessionParamsProvider.get();
                                TaggedPair graphArgs = ((CameraInputs) subcomponent).graphArgs;
                                CameraStatus status = (CameraStatus) ((CameraComponents) component).statusProvider.get();
                                // Both resolved values must be non-null. Only
                                // sessionParams.metadata is returned, after being passed to
                                // Checks.notNull.
                                sessionParams.getClass();
                                status.getClass();
                                provided = sessionParams.metadata;
                                Checks.notNull(provided);
                                break;
                            }
                        case 3:
                            {
                                TaskExecutor taskExecutor = (TaskExecutor) ((CameraComponents) component).taskExecutorProvider.get();
                                CameraInputs inputs = (CameraInputs) subcomponent;
                                TaggedPair graphArgs = inputs.graphArgs;
                                CameraSurfaceConfig surfaceConfig = (CameraSurfaceConfig) graphArgs.secondary;
                                CameraGraphConfig graphConfig = (CameraGraphConfig) graphArgs.primary;
                                CameraSurfaceSource surfaceSource = (CameraSurfaceSource) inputs.surfaceSourceProvider.get();
                                // The listeners provider's value is cast to List without checking
                                // its elements. It goes into the graph instance together with the
                                // surface source and the shared session store.
                                List listeners = (List) ((CameraInputs) subcomponent).listenersProvider.get();
                                CameraSessionStore sessionStore = (CameraSessionStore) ((CameraComponents) component).sessionStoreProvider.get();
                                provided = new CameraGraphInstance(taskExecutor, surfaceConfig, graphConfig, surfaceSource, listeners, sessionStore);
                                break;
                            }
                        case 4:
                            provided = new CameraSurfaceSource();
                            break;
                        case 5:
                            {
                                CameraInputs inputs = (CameraInputs) subcomponent;
                                CameraGraphConfig graphConfig = (CameraGraphConfig) inputs.graphArgs.primary;
                                CameraSurfaceSource surfaceSource = (CameraSurfaceSource) inputs.surfaceSourceProvider.get();
                                CameraLatencyTracker latencyTracker = (CameraLatencyTracker) ((CameraInputs) subcomponent).latencyTrackerProvider.get();
                                surfaceSource.getClass();
                                latencyTracker.getClass();
                                // Listener order is fixed: the surface source first, the latency
                                // tracker second, then the graph config's own listeners in their
                                // order. With two configured listeners the list holds four
                                // entries, and every call returns a new mutable ArrayList.
                                ArrayList list = new ArrayList();
                                provided = list;
                                list.add(surfaceSource);
                                list.add(latencyTracker);
                                list.addAll(graphConfig.listeners);
                                break;
                            }
                        case 6:
                            {
                                CameraCoreGraph coreGraph = (CameraCoreGraph) ((CameraInputs) subcomponent).coreGraphProvider.get();
                                CameraStreamSource streamSource = (CameraStreamSource) ((CameraInputs) subcomponent).streamSourceProvider.get();
                                CameraDeviceInfo deviceInfo = (CameraDeviceInfo) ((CameraInputs) subcomponent).deviceInfoProvider.get();
                                CameraClock clock = (CameraClock) ((CameraInputs) subcomponent).clockProvider.get();
                                coreGraph.getClass();
                                streamSource.getClass();
                                deviceInfo.getClass();
                                clock.getClass();
                                // Reads SENSOR_INFO_TIMESTAMP_SOURCE through the
                                // CameraCharacteristicsHolder view of device info. A null value is
                                // allowed and skipped.
                                CameraCharacteristics.Key<Integer> key = CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE;
                                key.getClass();
                                Integer timestampSource = (Integer) ((CameraCharacteristicsHolder) deviceInfo).get(key);
                                if (timestampSource != null) {
                                    timestampSource.intValue();
                                }
                                provided = new CameraLatencyTracker(coreGraph, streamSource);
                                break;
                            }
                        case 7:
                            {
                                // Reading the static SHARED field makes sure CameraCoreGraph's
                                // class is initialized before the constructor call.
                                Object shared = CameraCoreGraph.SHARED;
                                CameraDeviceInfo deviceInfo = (CameraDeviceInfo) ((CameraInputs) subcomponent).deviceInfoProvider.get();
                                CameraGraphConfig graphConfig = (CameraGraphConfig) ((CameraInputs) subcomponent).graphArgs.primary;
                                ((TaskExecutor) ((CameraComponents) component).taskExecutorProvider.get()).getClass();
                                // The core graph gets TaggedCallback tag 14 and the control
                                // handler provider itself, not its value, so no control handler is
                                // built while the core graph is constructed.
                                TaggedCallback callback = new TaggedCallback(14);
                                CachedProvider controlHandlerProvider = ((CameraInputs) subcomponent).controlHandlerProvider;
                                provided = new CameraCoreGraph(deviceInfo, graphConfig, callback, controlHandlerProvider);
                                break;
                            }
                        case 8:
                            {
                                // Fills a fresh CameraGraphParams in the slot layout kind 1
                                // expects. It then makes a new CameraGraphBuilder and gets the
                                // control handler from that builder's controlHandlerProvider.
                                CameraInputs inputs = (CameraInputs) subcomponent;
                                TaggedPair graphArgs = inputs.graphArgs;
                                CameraSurfaceConfig surfaceConfig = (CameraSurfaceConfig) graphArgs.secondary;
                                CameraGraphConfig graphConfig = (CameraGraphConfig) graphArgs.primary;
                                CameraDeviceRegistry deviceRegistry = (CameraDeviceRegistry) inputs.registryProvider.get();
                                CameraStatus status = (CameraStatus) ((CameraComponents) component).statusProvider.get();
                                CameraGraphInstance graphInstance = (CameraGraphInstance) ((CameraInputs) subcomponent).graphInstanceProvider.get();
                                CameraCoreGraph coreGraph = (CameraCoreGraph) ((CameraInputs) subcomponent).coreGraphProvider.get();
                                CameraRequestFactory requestFactory = (CameraRequestFactory) ((CameraInputs) subcomponent).requestFactoryProvider.get();
                                deviceRegistry.getClass();
                                status.getClass();
                                graphInstance.getClass();
                                coreGraph.getClass();
                                requestFactory.getClass();
                                ComponentRef componentRef = deviceRegistry.componentRef;
                                CameraGraphParams params = new CameraGraphParams();
                                params.first = surfaceConfig;
                                params.second = graphConfig;
                                params.third = graphInstance;
                                params.fourth = coreGraph;
                                params.fifth = requestFactory;
                                params.sixth = deviceRegistry;
                                // componentRef.value supplies the CameraComponents for the new
                                // builder, so the handler's shared services come from the
                                // registry's component rather than from this.component.
                                CameraComponents cameraComponents = (CameraComponents) componentRef.value;
                                provided = (CameraControlHandler) ((Supplier) new CameraGraphBuilder(cameraComponents, params).controlHandlerProvider).get();
                                // The add happens while holding deviceRegistry.lock, so concurrent
                                // builds register their handlers one at a time. Registration
                                // happens before the null check that follows.
                                synchronized (deviceRegistry.lock) {
                                    deviceRegistry.controlHandlers.add(provided);
                                }
                                Checks.notNull(provided);
                                break;
                            }
                        case 9:
                            {
                                CameraCoreGraph coreGraph = (CameraCoreGraph) ((CameraInputs) subcomponent).coreGraphProvider.get();
                                CachedProvider controlHandlerProvider = ((CameraInputs) subcomponent).controlHandlerProvider;
                                CameraErrorHandler errorHandler = (CameraErrorHandler) ((CameraComponents) component).errorHandlerProvider.get();
                                coreGraph.getClass();
                                controlHandlerProvider.getClass();
                                errorHandler.getClass();
                                GraphState graphState = coreGraph.graphState;
                                // The core graph, the control handler provider and the error
                                // handler are null-checked, then graphState is read from the core
                                // graph and passed alongside it. The control handler goes in
                                // unresolved.
                                provided = new CameraRequestFactory(coreGraph, controlHandlerProvider, errorHandler, graphState);
                                break;
                            }
                        case 10:
                            provided = new CameraStreamSource();
                            break;
                        case 11:
                            {
                                // Measures the cost of reading each clock; the minima are not used further
                                long minNanoTimeCost = Long.MAX_VALUE;
                                long minRealtimeCost = Long.MAX_VALUE;
                                // Times a System.currentTimeMillis() call with
                                // elapsedRealtimeNanos on each of three tries and keeps the
                                // smallest. For example, costs of 900, 400 and 600 ns leave 400.
                                for (int attempt = 0; attempt < 3; attempt++) {
                                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                    System.currentTimeMillis();
                                    long cost = SystemClock.elapsedRealtimeNanos() - elapsedRealtimeNanos;
                                    if (cost < minRealtimeCost) {
                                        minRealtimeCost = cost;
                                    }
                                }
                                // Times elapsedRealtimeNanos itself with System.nanoTime, again
                                // keeping the smallest of three. It reuses i from the top of
                                // get(), which is 0 on entry.
                                for (; i < 3; i++) {
                                    long nanoTime = System.nanoTime();
                                    SystemClock.elapsedRealtimeNanos();
                                    long cost = System.nanoTime() - nanoTime;
                                    if (cost < minNanoTimeCost) {
                                        minNanoTimeCost = cost;
                                    }
                                }
                                provided = new CameraClock();
                                break;
                            }
                        case 12:
                            {
                                // Ids 12 and 15 take the same three inputs, the result executor,
                                // graph instance and scope, and build CameraSessionFactory and
                                // CameraRequestSession respectively.
                                ResultExecutor resultExecutor = (ResultExecutor) ((CameraInputs) subcomponent).resultExecutorProvider.get();
                                CameraGraphInstance graphInstance = (CameraGraphInstance) ((CameraInputs) subcomponent).graphInstanceProvider.get();
                                CoroutineScope scope = (CoroutineScope) ((CameraInputs) subcomponent).scopeProvider.get();
                                provided = new CameraSessionFactory(resultExecutor, graphInstance, scope);
                                break;
                            }
                        case 13:
                            provided = new ResultExecutor();
                            break;
                        case 14:
                            {
                                TaskExecutor taskExecutor = (TaskExecutor) ((CameraComponents) component).taskExecutorProvider.get();
                                CameraThreadHandle threadHandle = (CameraThreadHandle) ((CameraComponents) component).threadHandleProvider.get();
                                taskExecutor.getClass();
                                threadHandle.getClass();
                                // Scope named CXCP-Graph, built like the kind 1 controller scope
                                // but with its own name, so graph and controller coroutines carry
                                // different labels.
                                provided = CoroutineScopes.create(KotlinHelpers.plus(new ThreadHandleDispatcher(threadHandle), KotlinHelpers.plus(taskExecutor.coroutineContext, new CoroutineName("CXCP-Graph"))));
                                break;
                            }
                        case 15:
                            {
                                ResultExecutor resultExecutor = (ResultExecutor) ((CameraInputs) subcomponent).resultExecutorProvider.get();
                                CameraGraphInstance graphInstance = (CameraGraphInstance) ((CameraInputs) subcomponent).graphInstanceProvider.get();
                                CoroutineScope scope = (CoroutineScope) ((CameraInputs) subcomponent).scopeProvider.get();
                                provided = new CameraRequestSession(resultExecutor, graphInstance, scope);
                                break;
                            }
                        case 16:
                            {
                                // As in id 7, reading SHARED makes sure CameraPreviewSurface's
                                // class is initialized before the preview surface is built.
                                Object shared = CameraPreviewSurface.SHARED;
                                CameraGraphInstance graphInstance = (CameraGraphInstance) ((CameraInputs) subcomponent).graphInstanceProvider.get();
                                CameraDeviceInfo deviceInfo = (CameraDeviceInfo) ((CameraInputs) subcomponent).deviceInfoProvider.get();
                                CameraSurfaceRegistry surfaceRegistry = (CameraSurfaceRegistry) ((CameraInputs) subcomponent).surfaceRegistryProvider.get();
                                CameraSurfaceSource surfaceSource = (CameraSurfaceSource) ((CameraInputs) subcomponent).surfaceSourceProvider.get();
                                provided = new CameraPreviewSurface(graphInstance, deviceInfo, surfaceRegistry, surfaceSource);
                                break;
                            }
                        case 17:
                            provided = new CameraSurfaceRegistry();
                            break;
                        default:
                            throw new AssertionError(id);
                    }
                    // provided can be null, for example when the metadata cache lookup in id 1
                    // finds nothing.
                    return provided;
                }
            default:
                {
                    // Every kind other than 0, 1 or 2 lands here. component must be an
                    // AppComponents, and its appModule supplies the Context that most view models
                    // take.
                    AppComponents appComponents = (AppComponents) component;
                    AppContextModule appModule = appComponents.appModule;
                    int id = this.id;
                    BaseViewModel viewModel;
                    switch (id) {
                        case 0:
                            {
                                ActionContainer container = (ActionContainer) appComponents.actionContainerProvider.get();
                                // The actions screen needs only the shared action container.
                                viewModel = new ActionsViewModel(container);
                                break;
                            }
                        case 1:
                            {
                                GShockRepository repository = (GShockRepository) appComponents.repositoryProvider.get();
                                AlarmNameStorage storage = (AlarmNameStorage) appComponents.alarmNameStorageProvider.get();
                                AlarmRepository alarmRepository = (AlarmRepository) appComponents.alarmRepositoryProvider.get();
                                ActionContainer container = (ActionContainer) appComponents.actionContainerProvider.get();
                                Context context = appModule.context;
                                // The alarm model takes the repository, alarm-name storage, alarm
                                // repository, action container and Context, in that order.
                                viewModel = new AlarmViewModel(repository, storage, alarmRepository, container, context);
                                break;
                            }
                        case 2:
                            {
                                ErrorAwareStateHolder stateHolder = (ErrorAwareStateHolder) appComponents.stateHolderProvider.get();
                                GShockRepository repository = (GShockRepository) appComponents.repositoryProvider.get();
                                DeviceScanner deviceScanner = (DeviceScanner) appComponents.deviceScannerProvider.get();
                                // AppNavigationViewModel takes no Context, unlike the other screen
                                // models. It gets the error-aware state holder, the repository and
                                // the device scanner.
                                viewModel = new AppNavigationViewModel(stateHolder, repository, deviceScanner);
                                break;
                            }
                        case 3:
                            {
                                GShockRepository repository = (GShockRepository) appComponents.repositoryProvider.get();
                                CalendarEventReader eventReader = (CalendarEventReader) appComponents.calendarReaderProvider.get();
                                EventStorage storage = (EventStorage) appComponents.eventStorageProvider.get();
                                ActionContainer container = (ActionContainer) appComponents.actionContainerProvider.get();
                                Context context = appModule.context;
                                // The event model reads calendar events and stores them through
                                // EventStorage, alongside the repository, container and Context.
                                viewModel = new EventViewModel(repository, eventReader, storage, container, context);
                                break;
                            }
                        case 4:
                            {
                                GShockRepository repository = (GShockRepository) appComponents.repositoryProvider.get();
                                AlarmRepository alarmRepository = (AlarmRepository) appComponents.alarmRepositoryProvider.get();
                                ActionContainer container = (ActionContainer) appComponents.actionContainerProvider.get();
                                Context context = appModule.context;
                                // The health model takes the same dependencies as the settings
                                // model, but with the action container before the Context.
                                viewModel = new HealthViewModel(repository, alarmRepository, container, context);
                                break;
                            }
                        case 5:
                            {
                                PreConnectionHolder preConnectionHolder = (PreConnectionHolder) subcomponent;
                                GShockRepository repository = (GShockRepository) appComponents.repositoryProvider.get();
                                Context context = appModule.context;
                                // The device scanner is assigned after construction, from the
                                // pre-connection holder's own components rather than
                                // appComponents. Code run by the constructor therefore sees that
                                // field not yet assigned.
                                PreConnectionViewModel preConnectionViewModel = new PreConnectionViewModel(repository, context);
                                viewModel = preConnectionViewModel;
                                preConnectionViewModel.companionDeviceCoordinator = (DeviceScanner) preConnectionHolder.components.deviceScannerProvider.get();
                                break;
                            }
                        case 6:
                            {
                                GShockRepository repository = (GShockRepository) appComponents.repositoryProvider.get();
                                AlarmRepository alarmRepository = (AlarmRepository) appComponents.alarmRepositoryProvider.get();
                                Context context = appModule.context;
                                ActionContainer container = (ActionContainer) appComponents.actionContainerProvider.get();
                                // The settings model takes the Context before the action
                                // container, which is the reverse of the health model.
                                viewModel = new SettingsViewModel(repository, alarmRepository, context, container);
                                break;
                            }
                        case 7:
                            {
                                GShockRepository repository = (GShockRepository) appComponents.repositoryProvider.get();
                                TimeSettingsStorage storage = (TimeSettingsStorage) appComponents.timeSettingsStorageProvider.get();
                                TimeSyncer timeSyncer = (TimeSyncer) appComponents.timeSyncerProvider.get();
                                AlarmRepository alarmRepository = (AlarmRepository) appComponents.alarmRepositoryProvider.get();
                                VoiceCommandManager manager = (VoiceCommandManager) appComponents.voiceCommandManagerProvider.get();
                                VoiceCommandListener listener = (VoiceCommandListener) appComponents.voiceCommandListenerProvider.get();
                                TimeSyncSource timeSyncSource = (TimeSyncSource) appComponents.timeSyncSourceProvider.get();
                                ActionContainer container = (ActionContainer) appComponents.actionContainerProvider.get();
                                Context context = appModule.context;
                                // With nine dependencies this is the largest view model here, and
                                // the Context is passed last.
                                viewModel = new TimeViewModel(repository, storage, timeSyncer, alarmRepository, manager, listener, timeSyncSource, container, context);
                                break;
                            }
                        default:
                            // Ids outside 0 to 7 throw AssertionError.
                            throw new AssertionError(id);
                    }
                    // Each case assigns a newly constructed view model or throws, so this branch
                    // never returns null, unlike kind 0 ids 4 and 9.
                    return viewModel;
                }
        }
    }
}
