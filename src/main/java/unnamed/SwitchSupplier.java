/*
 * Builds the objects of two dependency graphs on demand. get() uses kind to pick the owner's type:
 * a camera component set when kind is 0, an app component set otherwise. It then uses index to
 * pick the object to construct. Each case fetches its dependencies from the owner's other
 * suppliers or fields, so resolving one object may first trigger the construction of others. get()
 * keeps no state of its own: constructing cases make a new object on every call, and any sharing
 * across calls comes from what the owner's suppliers return.
 */
package unnamed;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.hardware.camera2.CameraManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Trace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

import org.galvotec.gshockGoogleSync.ActionContainer;
import org.galvotec.gshockGoogleSync.data.repository.GShockRepository;
import org.galvotec.gshockGoogleSync.scratchpad.ActionsStorage;
import org.galvotec.gshockGoogleSync.scratchpad.AlarmNameStorage;
import org.galvotec.gshockGoogleSync.scratchpad.EventStorage;
import org.galvotec.gshockGoogleSync.scratchpad.TimeSettingsStorage;
import org.galvotec.gshockGoogleSync.services.DeviceManager;
import org.galvotec.gshockGoogleSync.ui.actions.ActionRunner;
import org.galvotec.gshockGoogleSync.ui.common.WatchFeatureManager;
import org.galvotec.gshockGoogleSync.voice.VoiceCommandHandler;
import org.galvotec.gshockGoogleSync.voice.VoiceCommandManager;
import org.galvotec.gshockGoogleSync.voice.VoiceIntentParser;
import org.galvotec.gshockapi.GShockAPI;
import org.galvotec.gshockapi.IGShockAPI;

// kind selects the component graph, index the binding within it.
public final class SwitchSupplier implements Supplier {
    /**
     * Only 0 selects the camera graph; every other value, negative ones included, falls to the app
     * graph.
     */
    public final int kind;
    /**
     * Valid values are 0 to 23 when kind is 0 and 0 to 21 otherwise; anything else throws
     * AssertionError from get().
     */
    public final int index;
    /**
     * Cast on every get(); its runtime type must agree with kind, or the first cast fails with
     * ClassCastException.
     */
    public final Object owner;
    /**
     * Parameter order is owner, index, kind, unlike the field order, so call sites must pass index
     * before kind.
     */
    public SwitchSupplier(Object owner, int index, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
    }

    /**
     * Not synchronized: two threads calling a constructing case at once each build their own
     * instance.
     */
    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                {
                    // playServicesImpl and result start null. Cases 6, 10 and 11 store their
                    // object in created and break to the shared return at the end of this switch;
                    // the other cases return directly.
                    CameraComponents components = (CameraComponents) this.owner;
                    DeviceSetupQuery playServicesImpl = null;
                    Object result = null;
                    Object created;
                    switch (this.index) {
                        case 0:
                            {
                                TaskExecutor executor = (TaskExecutor) components.executorSupplier.get();
                                return new ComponentRegistry(executor);
                            }
                        case 1:
                            return CaptureHandler.create();
                        case 2:
                            {
                                CameraPipeBackend backend = (CameraPipeBackend) components.backendSupplier.get();
                                return new CaptureEventEmitter(backend);
                            }
                        case 3:
                            {
                                // Builds the pipe backend from the configured backend map plus a
                                // factory for the default backend under the id "CXCP-Camera2". The
                                // configuration itself must not already hold that id.
                                CameraPipeConfig config = (CameraPipeConfig) components.settings.config;
                                SwitchSupplier defaultBackendSupplier = components.defaultBackendSupplier;
                                Context context = components.context();
                                ThreadPools threadPools = (ThreadPools) components.threadPoolsSupplier.get();
                                ComponentRegistry registry = (ComponentRegistry) components.registrySupplier.get();
                                // These getClass() calls are null checks. A missing dependency
                                // fails with NullPointerException here, before the default backend
                                // is created.
                                defaultBackendSupplier.getClass();
                                threadPools.getClass();
                                registry.getClass();
                                Map backends = (Map) config.cameraBackendConfig.cameraBackends;
                                CameraBackend defaultBackend;
                                try {
                                    // The trace section wraps only the default backend's creation.
                                    // endSection sits in finally so begin and end stay paired on
                                    // this thread even if the supplier throws. The default backend
                                    // is built before the configuration is checked, so it exists
                                    // even on the failing path.
                                    Trace.beginSection("Initialize defaultCameraBackend");
                                    defaultBackend = (CameraBackend) defaultBackendSupplier.get();
                                } finally {
                                    Trace.endSection();
                                }
                                // The test uses a fresh CameraBackendId, so it matches only if
                                // that class compares ids by value.
                                if (!backends.containsKey(new CameraBackendId("CXCP-Camera2"))) {
                                    CameraBackendId backendId = new CameraBackendId("CXCP-Camera2");
                                    // The factory wraps the already-built default backend, not a
                                    // supplier, so that backend is instantiated whether or not it
                                    // is later chosen.
                                    CameraBackendFactory factory = new CameraBackendFactory(defaultBackend);
                                    Map allBackends;
                                    // The configured map is never modified. An empty map becomes
                                    // an immutable singleton map; otherwise a LinkedHashMap copy
                                    // keeps the configured order and appends the new id last. For
                                    // example, configured {A, B} becomes {A, B, CXCP-Camera2}.
                                    if (backends.isEmpty()) {
                                        allBackends = Collections.singletonMap(backendId, factory);
                                        allBackends.getClass();
                                    } else {
                                        LinkedHashMap copy = new LinkedHashMap<>(backends);
                                        copy.put(backendId, factory);
                                        allBackends = copy;
                                    }
                                    if (allBackends.containsKey(new CameraBackendId("CXCP-Camera2"))) {
                                        return new CameraPipeBackend("CXCP-Camera2", allBackends, context, threadPools, registry);
                                    }
                                    Diagnostics.report(new StringBuilder("Failed to find ").append((Object) CameraBackendId.format("CXCP-Camera2")),
                                            " in the list of available CameraPipe backends! Available values are ",
                                            allBackends.keySet());
                                    return result;
                                }
                                // Reached when the configuration already declares this id. If
                                // Failures.raise returns instead of throwing, get() returns null
                                // because result was never set.
                                Failures.raise(CameraBackendId.format("CXCP-Camera2"), ". Use CameraBackendConfig#internalBackend field instead.",
                                        "CameraBackendConfig#cameraBackends should not contain a backend with ");
                                return result;
                            }
                        case 4:
                            {
                                // Unlike case 3, no null checks run here, so a null dependency is
                                // handed straight to CameraBackend. Settings2 is built per call,
                                // so each backend gets its own.
                                ThreadPools threadPools = (ThreadPools) components.threadPoolsSupplier.get();
                                CameraCompatFactory compatFactory = (CameraCompatFactory) components.cameraCompatSupplier.get();
                                CameraAccessor accessor = (CameraAccessor) components.cameraAccessorSupplier.get();
                                BackendSettings backendSettings = (BackendSettings) components.settingsSupplier.get();
                                Settings2 settings = new Settings2(26, components);
                                Context context = components.context();
                                return new CameraBackend(threadPools, compatFactory, accessor, backendSettings, settings, context);
                            }
                        case 5:
                            {
                                // Builds three scheduled executor pools and two work scopes. It
                                // registers a ShutdownTask over the executors and a ScopeProvider
                                // over the scopes with the registry, then returns everything
                                // inside one ThreadPools.
                                ThreadConfig threadOptions = components.threadOptions;
                                ComponentRegistry registry = (ComponentRegistry) components.registrySupplier.get();
                                TaskExecutor executor = (TaskExecutor) components.executorSupplier.get();
                                // The null checks run before any pool is created, so a missing
                                // registry or executor fails without having started executors.
                                registry.getClass();
                                executor.getClass();
                                ArrayList executors = new ArrayList<>();
                                // All three pools use the default thread factory. They differ in
                                // name prefix, in their ExecutorSettings and in the integer passed
                                // to scheduled: 8 for the IO pool, 4 for the background pool, and
                                // threadOptions.threadCount for the camera pool.
                                ThreadFactory threadFactory = ExecutorFactories.defaultThreadFactory;
                                NamedThreadFactory ioFactory = ExecutorFactories.named(threadFactory, "CXCP-IO-");
                                ScheduledExecutorService ioExecutor = ExecutorFactories.scheduled(new ExecutorSettings(-1, ioFactory), 8);
                                executors.add(ioExecutor);
                                ExecutorDispatcher ioDispatcher = new ExecutorDispatcher(ioExecutor);
                                NamedThreadFactory backgroundFactory = ExecutorFactories.named(threadFactory, "CXCP-BG-");
                                ScheduledExecutorService backgroundExecutor = ExecutorFactories.scheduled(new ExecutorSettings(-1, backgroundFactory), 4);
                                executors.add(backgroundExecutor);
                                ExecutorDispatcher backgroundDispatcher = new ExecutorDispatcher(backgroundExecutor);
                                NamedThreadFactory cameraFactory = ExecutorFactories.named(threadFactory, "CXCP-");
                                ScheduledExecutorService cameraExecutor = ExecutorFactories.scheduled(new ExecutorSettings(-3, cameraFactory), threadOptions.threadCount);
                                executors.add(cameraExecutor);
                                ExecutorDispatcher cameraDispatcher = new ExecutorDispatcher(cameraExecutor);
                                // ShutdownTask receives the same list the executors were added to,
                                // so it refers to all three pools.
                                ShutdownTask shutdownTask = new ShutdownTask(29, executors);
                                registry.register(ComponentKey.THREAD, shutdownTask);
                                ThreadBinding threadBinding = new ThreadBinding(threadOptions, registry);
                                ScopeBinding scopeBinding = new ScopeBinding(13, threadOptions, registry);
                                PathState scopeState = new PathState();
                                PathState dispatchState = new PathState();
                                // The main scope combines the task executor with the camera
                                // dispatcher and is named "CXCP". The dispatch scope uses the task
                                // executor without the camera dispatcher.
                                scopeState.scope = ScopeFactory.createScope(ContextUtils.combine(new TaskDispatcher(executor), cameraDispatcher).plus(new ContextName("CXCP")));
                                dispatchState.scope = ScopeFactory.createScope(ContextUtils.combine(new TaskDispatcher(executor), new ContextName("CXCP-Dispatch")));
                                // Both PathState holders are filled before the ScopeProvider
                                // receives them. The scopes passed to ThreadPools are read back
                                // from those same holders.
                                ScopeProvider scopeProvider = new ScopeProvider(3, scopeState, dispatchState);
                                registry.register(ComponentKey.SCOPE, scopeProvider);
                                // The casts require createScope to have produced WorkScope
                                // instances; any other type fails here after both registrations
                                // have already happened.
                                WorkScope scope = (WorkScope) scopeState.scope;
                                WorkScope dispatchScope = (WorkScope) dispatchState.scope;
                                return new ThreadPools(scope, dispatchScope, ioExecutor, ioDispatcher, backgroundExecutor, backgroundDispatcher, cameraExecutor, cameraDispatcher, threadBinding, scopeBinding);
                            }
                        case 6:
                            {
                                // primarySupplier and secondarySupplier are passed unresolved, so
                                // the factory decides when to ask them; every other dependency is
                                // resolved now.
                                Supplier primarySupplier = components.primarySupplier;
                                ThreadPools threadPools = (ThreadPools) components.threadPoolsSupplier.get();
                                Context context = components.context();
                                PackageManager packageManager = (PackageManager) components.packageManagerSupplier.get();
                                CameraConfigStore configStore = (CameraConfigStore) components.configStoreSupplier.get();
                                Supplier secondarySupplier = components.secondarySupplier;
                                ComponentRegistry registry = (ComponentRegistry) components.registrySupplier.get();
                                TaskExecutor executor = (TaskExecutor) components.executorSupplier.get();
                                created = new CameraCompatFactory(primarySupplier, threadPools, context, packageManager, configStore, secondarySupplier, registry, executor);
                                break;
                            }
                        case 7:
                            {
                                // getSystemService returns null for an unsupported service;
                                // getClass() turns that into an immediate NullPointerException
                                // instead of returning a null manager.
                                Object systemService = components.context().getSystemService("camera");
                                systemService.getClass();
                                return (CameraManager) systemService;
                            }
                        case 8:
                            {
                                // getClass() rejects a null package manager before it is returned.
                                result = components.context().getPackageManager();
                                result.getClass();
                                return result;
                            }
                        case 9:
                            return new CameraConfigStore();
                        case 10:
                            {
                                // Builds the device-setup query holder. A platform implementation
                                // is added only on SDK 35 or later. An optional second
                                // implementation is created from a class name found in this app's
                                // own manifest service metadata.
                                Context context = components.context();
                                DeviceSetupQueries queries = new DeviceSetupQueries();
                                created = queries;
                                if (Build.VERSION.SDK_INT >= 35) {
                                    queries.platformImpl = new DeviceSetupQuery(context);
                                }
                                lookup: {
                                    PackageInfo packageInfo;
                                    try {
                                        // If the package's own info cannot be found, the lookup is
                                        // abandoned silently and the metadata-declared
                                        // implementation stays null.
                                        packageInfo = context.getPackageManager()
                                                .getPackageInfo(context.getPackageName(), 132);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        break lookup;
                                    }
                                    ServiceInfo[] services = packageInfo.services;
                                    // A null services array skips the scan entirely, leaving the
                                    // implementation null.
                                    if (services != null) {
                                        // At most one service may declare a Play Services implementation.
                                        String providerClass = null;
                                        // Example: services A without metadata, B naming class X
                                        // and C without the key leave providerClass as X, which is
                                        // then loaded once.
                                        for (ServiceInfo info : services) {
                                            BaseBundle metaData = info.metaData;
                                            if (metaData != null) {
                                                String string = metaData.getString("androidx.camera.featurecombinationquery.PLAY_SERVICES_IMPL_PROVIDER_KEY");
                                                if (string != null) {
                                                    if (providerClass != null) {
                                                        Diagnostics.logWarning("Multiple Play Services CameraDeviceSetupCompat implementations found in the manifest.");
                                                        // On a second provider declaration, the scan stops
                                                        // and the queries object is still returned, with
                                                        // playServicesImpl left null.
                                                        break lookup;
                                                    }
                                                    // Only the first declaration is kept, and loading
                                                    // waits until the scan ends, so a later duplicate
                                                    // stops the lookup before anything is instantiated.
                                                    providerClass = string;
                                                }
                                            }
                                        }
                                        if (providerClass != null) {
                                            // The class is loaded by name and built through its
                                            // Context constructor. A missing class or constructor,
                                            // a throwing constructor, or a type that is not a
                                            // DeviceSetupQuery all become IllegalStateException
                                            // with the cause attached.
                                            try {
                                                playServicesImpl = (DeviceSetupQuery) Class.forName(providerClass).getConstructor(Context.class)
                                                        .newInstance(context);
                                            } catch (Exception e) {
                                                throw new IllegalStateException("Failed to instantiate Play Services CameraDeviceSetupCompat implementation",
                                                        e);
                                            }
                                        }
                                    }
                                }
                                // Every path out of the lookup block reaches this line, so the
                                // field is null unless exactly one declared class was
                                // instantiated.
                                queries.playServicesImpl = playServicesImpl;
                                break;
                            }
                        case 11:
                            {
                                Context context = components.context();
                                ThreadPools threadPools = (ThreadPools) components.threadPoolsSupplier.get();
                                SystemServices systemServices = (SystemServices) components.systemServicesSupplier.get();
                                // viewMeasure comes from the pipe configuration; case 15 builds a
                                // separate new ViewMeasure instead.
                                ViewMeasure viewMeasure = ((CameraPipeConfig) components.settings.config).viewMeasure;
                                MetadataCache metadataCache = (MetadataCache) components.metadataCacheSupplier.get();
                                created = new CameraAccessor(context, threadPools, systemServices, viewMeasure, metadataCache);
                                break;
                            }
                        case 12:
                            {
                                Context context = components.context();
                                return new SystemServices(context);
                            }
                        case 13:
                            return new MetadataCache();
                        case 14:
                            {
                                SystemServices systemServices = (SystemServices) components.systemServicesSupplier.get();
                                SessionCoordinator coordinator = (SessionCoordinator) components.coordinatorSupplier.get();
                                CameraPreparer preparer = (CameraPreparer) components.cameraPreparerSupplier.get();
                                CameraConfigStore configStore = (CameraConfigStore) components.configStoreSupplier.get();
                                ThreadPools threadPools = (ThreadPools) components.threadPoolsSupplier.get();
                                return new BackendSettings(systemServices, coordinator, preparer, configStore, threadPools);
                            }
                        case 15:
                            {
                                // Builds the session coordinator from an opener, an availability
                                // tracker and shared services. The thread pool, config store and
                                // metadata cache suppliers are each asked more than once here. The
                                // opener, the availability tracker and the coordinator share an
                                // instance only if those suppliers return the same object every
                                // time.
                                Object graph = ViewMeasure.graph$delegate;
                                Supplier primarySupplier = components.primarySupplier;
                                Settings2 settings = components.settings;
                                ThreadPools threadPools = (ThreadPools) components.threadPoolsSupplier.get();
                                // A new ViewMeasure is made for the opener on every call, apart
                                // from the configured one.
                                ViewMeasure viewMeasure = new ViewMeasure(primarySupplier, threadPools);
                                CameraAccessor accessor = (CameraAccessor) components.cameraAccessorSupplier.get();
                                CameraConfigStore configStore = (CameraConfigStore) components.configStoreSupplier.get();
                                CameraSession session = (CameraSession) components.sessionSupplier.get();
                                MetadataCache metadataCache = (MetadataCache) components.metadataCacheSupplier.get();
                                CameraOptions cameraOptions = ((CameraPipeConfig) settings.config).cameraOptions;
                                ThreadPools openerThreadPools = (ThreadPools) components.threadPoolsSupplier.get();
                                CameraOpener opener = new CameraOpener(viewMeasure, accessor, configStore, session, metadataCache, cameraOptions, openerThreadPools);
                                CameraConfigStore coordinatorConfigStore = (CameraConfigStore) components.configStoreSupplier.get();
                                Supplier availabilitySupplier = components.primarySupplier;
                                ThreadPools availabilityThreadPools = (ThreadPools) components.threadPoolsSupplier.get();
                                TaskExecutor executor = (TaskExecutor) components.executorSupplier.get();
                                availabilitySupplier.getClass();
                                availabilityThreadPools.getClass();
                                executor.getClass();
                                // The availability object is filled field by field. Its event
                                // source wraps a FlowBlock that holds the availability object
                                // itself, so the two refer to each other.
                                CameraAvailability availability = new CameraAvailability();
                                availability.primarySupplier = availabilitySupplier;
                                availability.threadPools = availabilityThreadPools;
                                availability.executor = executor;
                                FlowBlock block = new FlowBlock(availability, null, 11);
                                OverflowPolicy overflow = OverflowPolicy.SUSPEND;
                                EmptyContext emptyContext = EmptyContext.INSTANCE;
                                availability.events = new BufferedEventSource(block, emptyContext, -2, overflow);
                                MetadataCache coordinatorMetadataCache = (MetadataCache) components.metadataCacheSupplier.get();
                                DevicePolicyHelper devicePolicy = (DevicePolicyHelper) components.devicePolicySupplier.get();
                                CameraCallbacks callbacks = (CameraCallbacks) components.callbacksSupplier.get();
                                CameraOptions coordinatorOptions = ((CameraPipeConfig) settings.config).cameraOptions;
                                ThreadPools coordinatorThreadPools = (ThreadPools) components.threadPoolsSupplier.get();
                                return new SessionCoordinator(opener, coordinatorConfigStore, availability, coordinatorMetadataCache, devicePolicy, callbacks, coordinatorOptions, coordinatorThreadPools);
                            }
                        case 16:
                            {
                                Object cacheKey = CameraSession.cacheKey$delegate;
                                CameraAccessor accessor = (CameraAccessor) components.cameraAccessorSupplier.get();
                                SessionOptions sessionOptions = (SessionOptions) components.sessionOptionsSupplier.get();
                                return new CameraSession(accessor, sessionOptions);
                            }
                        case 17:
                            {
                                Settings2 settings = components.settings;
                                return new SessionOptions();
                            }
                        case 18:
                            {
                                // As in case 7, a null device policy service fails at getClass()
                                // before the helper is built.
                                Object systemService = components.context().getSystemService("device_policy");
                                systemService.getClass();
                                DevicePolicyManager manager = (DevicePolicyManager) systemService;
                                return new DevicePolicyHelper(manager);
                            }
                        case 19:
                            {
                                ThreadPools threadPools = (ThreadPools) components.threadPoolsSupplier.get();
                                ComponentRegistry registry = (ComponentRegistry) components.registrySupplier.get();
                                TaskExecutor executor = (TaskExecutor) components.executorSupplier.get();
                                return new CameraCallbacks(threadPools, registry, executor);
                            }
                        case 20:
                            {
                                ThreadPools threadPools = (ThreadPools) components.threadPoolsSupplier.get();
                                CameraSession session = (CameraSession) components.sessionSupplier.get();
                                SessionCoordinator coordinator = (SessionCoordinator) components.coordinatorSupplier.get();
                                return new CameraPreparer(threadPools, session, coordinator);
                            }
                        case 21:
                            {
                                // threadPools and backend are fetched and null-checked even though
                                // FrameReader takes no arguments. Any failure building them
                                // therefore surfaces here, and both have been built once a
                                // FrameReader is returned.
                                components.getClass();
                                ThreadPools threadPools = (ThreadPools) components.threadPoolsSupplier.get();
                                CameraPipeBackend backend = (CameraPipeBackend) components.backendSupplier.get();
                                threadPools.getClass();
                                backend.getClass();
                                return new FrameReader();
                            }
                        case 22:
                            return new FlashModule();
                        case 23:
                            return new ZoomModule();
                        // The AssertionError carries the unmatched index.
                        default:
                            throw new AssertionError(this.index);
                    }
                    // Shared exit for cases 6, 10 and 11, which break out after setting created.
                    result = created;
                    return result;
                }
            default:
                {
                    // Every app case assigns result and breaks to one return. Context always comes
                    // from the contextHolder field, whereas the camera graph calls
                    // components.context().
                    AppComponents components = (AppComponents) this.owner;
                    Object result;
                    switch (this.index) {
                        case 0:
                            {
                                GShockRepository repository = (GShockRepository) components.repositorySupplier.get();
                                Context context = components.contextHolder.context;
                                result = new DeviceManager(repository, context);
                                break;
                            }
                        case 1:
                            {
                                GShockAPI api = (GShockAPI) components.apiSupplier.get();
                                result = new GShockRepository(api);
                                break;
                            }
                        case 2:
                            {
                                Context context = components.contextHolder.context;
                                result = new GShockAPI(context);
                                break;
                            }
                        case 3:
                            {
                                Context context = components.contextHolder.context;
                                GShockRepository repository = (GShockRepository) components.repositorySupplier.get();
                                result = new DeviceScanner(repository, context);
                                break;
                            }
                        case 4:
                            {
                                Context context = components.contextHolder.context;
                                GShockRepository repository = (GShockRepository) components.repositorySupplier.get();
                                ActionContainer container = (ActionContainer) components.actionContainerSupplier.get();
                                result = new ActionRunner(context, repository, container);
                                break;
                            }
                        case 5:
                            {
                                GShockRepository repository = (GShockRepository) components.repositorySupplier.get();
                                ActionStore actionStore = (ActionStore) components.actionStoreSupplier.get();
                                Context context = components.contextHolder.context;
                                CalendarEventReader calendarReader = (CalendarEventReader) components.calendarReaderSupplier.get();
                                ActionsStorage actionsStorage = (ActionsStorage) components.actionsStorageSupplier.get();
                                NotificationStore notificationStore = (NotificationStore) components.notificationStoreSupplier.get();
                                TimeSyncer timeSyncer = (TimeSyncer) components.timeSyncerSupplier.get();
                                AlarmRepository alarmRepository = (AlarmRepository) components.alarmRepositorySupplier.get();
                                EventStorage eventStorage = (EventStorage) components.eventStorageSupplier.get();
                                AlarmNameStorage alarmNameStorage = (AlarmNameStorage) components.alarmNameStorageSupplier.get();
                                // All ten dependencies are resolved in the listed order before the
                                // container is constructed; an exception from any supplier aborts
                                // construction.
                                result = new ActionContainer(repository, actionStore, context, calendarReader, actionsStorage, notificationStore, timeSyncer, alarmRepository, eventStorage,
                                        alarmNameStorage);
                                break;
                            }
                        case 6:
                            {
                                Context context = components.contextHolder.context;
                                result = new ActionStore(context);
                                break;
                            }
                        case 7:
                            {
                                ActionSource actionSource = (ActionSource) components.actionSourceSupplier.get();
                                Context context = components.contextHolder.context;
                                result = new CalendarEventReader(actionSource, context);
                                break;
                            }
                        case 8:
                            {
                                ContextHolder contextHolder = components.contextHolder;
                                result = new ActionSource();
                                break;
                            }
                        case 9:
                            {
                                ApiWrapper apiWrapper = (ApiWrapper) components.apiWrapperSupplier.get();
                                result = new ActionsStorage(apiWrapper);
                                break;
                            }
                        case 10:
                            {
                                // The API comes from shockApiSupplier as an interface type, not
                                // from apiSupplier as in case 1, so the wrapped API need not be
                                // the object the repository uses.
                                IGShockAPI api = (IGShockAPI) components.shockApiSupplier.get();
                                result = new ApiWrapper(api);
                                break;
                            }
                        case 11:
                            {
                                // Returns the repository supplier's own object rather than
                                // building one, after a null check, so this binding aliases the
                                // repository.
                                result = (GShockRepository) components.repositorySupplier.get();
                                result.getClass();
                                break;
                            }
                        case 12:
                            {
                                Context context = components.contextHolder.context;
                                result = new NotificationStore(context);
                                break;
                            }
                        case 13:
                            {
                                GShockRepository repository = (GShockRepository) components.repositorySupplier.get();
                                TimeSettingsStorage timeSettingsStorage = (TimeSettingsStorage) components.timeSettingsStorageSupplier.get();
                                Context context = components.contextHolder.context;
                                result = new TimeSyncer(repository, timeSettingsStorage, context);
                                break;
                            }
                        case 14:
                            {
                                ApiWrapper apiWrapper = (ApiWrapper) components.apiWrapperSupplier.get();
                                result = new TimeSettingsStorage(apiWrapper);
                                break;
                            }
                        case 15:
                            result = new WatchFeatureManager();
                            break;
                        case 16:
                            {
                                ApiWrapper apiWrapper = (ApiWrapper) components.apiWrapperSupplier.get();
                                result = new EventStorage(apiWrapper);
                                break;
                            }
                        case 17:
                            {
                                ApiWrapper apiWrapper = (ApiWrapper) components.apiWrapperSupplier.get();
                                result = new AlarmNameStorage(apiWrapper);
                                break;
                            }
                        case 18:
                            result = new ErrorAwareStateHolder();
                            break;
                        case 19:
                            {
                                Context context = components.contextHolder.context;
                                result = new VoiceCommandManager(context);
                                break;
                            }
                        case 20:
                            {
                                ActionContainer container = (ActionContainer) components.actionContainerSupplier.get();
                                GShockRepository repository = (GShockRepository) components.repositorySupplier.get();
                                // A new parser is made for each handler. intentSupplier is passed
                                // unresolved, while every other dependency is resolved before
                                // construction.
                                VoiceIntentParser parser = new VoiceIntentParser();
                                VoiceSettings voiceSettings = (VoiceSettings) components.voiceSettingsSupplier.get();
                                Supplier intentSupplier = components.intentSupplier;
                                EventStorage eventStorage = (EventStorage) components.eventStorageSupplier.get();
                                Context context = components.contextHolder.context;
                                result = new VoiceCommandHandler(container, repository, parser, voiceSettings, intentSupplier, eventStorage,
                                        context);
                                break;
                            }
                        case 21:
                            {
                                Context context = components.contextHolder.context;
                                result = new VoiceSettings(context);
                                break;
                            }
                        default:
                            // The AssertionError carries the unmatched index.
                            throw new AssertionError(this.index);
                    }
                    return result;
                }
        }
    }
}
