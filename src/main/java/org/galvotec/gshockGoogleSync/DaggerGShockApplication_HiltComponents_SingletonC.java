/*
 * Builds the app's dependency graph. SingletonCImpl is created once from the application context
 * module and wires every application-wide provider, and each nested builder creates a child
 * component that keeps references to its parents, so bindings resolve upward to the singleton
 * fields. Activity components hand out view-model factories that build ViewModelCImpl components,
 * whose providers read the singleton ones. The application object, MainActivity and the services
 * get their members through injection methods, and the entry-point methods on SingletonCImpl are
 * what ActionContainer.graph reaches through a context. SingletonCImpl's constructor runs
 * initialize before returning, so every provider is in place before any child component can be
 * built.
 */
package org.galvotec.gshockGoogleSync;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.galvotec.gshockGoogleSync.data.repository.GShockRepository;
import org.galvotec.gshockGoogleSync.data.repository.HealthRepository;
import org.galvotec.gshockGoogleSync.data.repository.HealthRepository_Factory;
import org.galvotec.gshockGoogleSync.data.repository.TranslateRepository;
import org.galvotec.gshockGoogleSync.di.ApiModule_ProvideGShockAPIFactory;
import org.galvotec.gshockGoogleSync.di.RepositoryModule_ProvideGShockRepositoryFactory;
import org.galvotec.gshockGoogleSync.di.RepositoryModule_ProvideIGShockAPIFactory;
import org.galvotec.gshockGoogleSync.di.TranslateApiModule_ProvideTranslateAPIFactory;
import org.galvotec.gshockGoogleSync.di.TranslateRepositoryModule_ProvideTranslateRepositoryFactory;
import org.galvotec.gshockGoogleSync.health.HealthConnectManager_Factory;
import org.galvotec.gshockGoogleSync.health.IHealthConnectManager;
import org.galvotec.gshockGoogleSync.pairing.CompanionDevicePresenceMonitor;
import org.galvotec.gshockGoogleSync.pairing.CompanionDevicePresenceMonitor_Factory;
import org.galvotec.gshockGoogleSync.pairing.DeviceAssociationManager;
import org.galvotec.gshockGoogleSync.pairing.DeviceAssociationManager_Factory;
import org.galvotec.gshockGoogleSync.scratchpad.ActionsStorage;
import org.galvotec.gshockGoogleSync.scratchpad.ActionsStorage_Factory;
import org.galvotec.gshockGoogleSync.scratchpad.AlarmNameStorage;
import org.galvotec.gshockGoogleSync.scratchpad.AlarmNameStorage_Factory;
import org.galvotec.gshockGoogleSync.scratchpad.EventStorage;
import org.galvotec.gshockGoogleSync.scratchpad.EventStorage_Factory;
import org.galvotec.gshockGoogleSync.scratchpad.ScratchpadManager;
import org.galvotec.gshockGoogleSync.scratchpad.ScratchpadManager_Factory;
import org.galvotec.gshockGoogleSync.scratchpad.TimeSettingsStorage;
import org.galvotec.gshockGoogleSync.scratchpad.TimeSettingsStorage_Factory;
import org.galvotec.gshockGoogleSync.services.DeviceManager;
import org.galvotec.gshockGoogleSync.services.DeviceManager_Factory;
import org.galvotec.gshockGoogleSync.services.GShockCompanionDeviceService;
import org.galvotec.gshockGoogleSync.services.KeepAliveService;
import org.galvotec.gshockGoogleSync.services.KeepAliveService_MembersInjector;
import org.galvotec.gshockGoogleSync.services.NotificationProvider;
import org.galvotec.gshockGoogleSync.services.NotificationProvider_Factory;
import org.galvotec.gshockGoogleSync.ui.actions.ActionsViewModel;
import org.galvotec.gshockGoogleSync.ui.actions.ActionsViewModel_Factory;
import org.galvotec.gshockGoogleSync.ui.actions.ActionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import org.galvotec.gshockGoogleSync.ui.actions.ActionsViewModel_HiltModules_KeyModule_ProvideFactory;
import org.galvotec.gshockGoogleSync.ui.actions.ActionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import org.galvotec.gshockGoogleSync.ui.actions.PrayerAlarmsHelper;
import org.galvotec.gshockGoogleSync.ui.actions.PrayerAlarmsHelper_Factory;
import org.galvotec.gshockGoogleSync.ui.actions.WatchTimeUpdater;
import org.galvotec.gshockGoogleSync.ui.actions.WatchTimeUpdater_Factory;
import org.galvotec.gshockGoogleSync.ui.alarms.AlarmViewModel;
import org.galvotec.gshockGoogleSync.ui.alarms.AlarmViewModel_Factory;
import org.galvotec.gshockGoogleSync.ui.alarms.AlarmViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import org.galvotec.gshockGoogleSync.ui.alarms.AlarmViewModel_HiltModules_KeyModule_ProvideFactory;
import org.galvotec.gshockGoogleSync.ui.alarms.AlarmViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import org.galvotec.gshockGoogleSync.ui.common.IWatchFeatureManager;
import org.galvotec.gshockGoogleSync.ui.common.WatchFeatureManager_Factory;
import org.galvotec.gshockGoogleSync.ui.events.CalendarEvents;
import org.galvotec.gshockGoogleSync.ui.events.CalendarEvents_Factory;
import org.galvotec.gshockGoogleSync.ui.events.EventViewModel;
import org.galvotec.gshockGoogleSync.ui.events.EventViewModel_Factory;
import org.galvotec.gshockGoogleSync.ui.events.EventViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import org.galvotec.gshockGoogleSync.ui.events.EventViewModel_HiltModules_KeyModule_ProvideFactory;
import org.galvotec.gshockGoogleSync.ui.events.EventViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import org.galvotec.gshockGoogleSync.ui.events.RRuleValues_Factory;
import org.galvotec.gshockGoogleSync.ui.health.HealthViewModel;
import org.galvotec.gshockGoogleSync.ui.health.HealthViewModel_Factory;
import org.galvotec.gshockGoogleSync.ui.health.HealthViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import org.galvotec.gshockGoogleSync.ui.health.HealthViewModel_HiltModules_KeyModule_ProvideFactory;
import org.galvotec.gshockGoogleSync.ui.health.HealthViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import org.galvotec.gshockGoogleSync.ui.others.PreConnectionViewModel;
import org.galvotec.gshockGoogleSync.ui.others.PreConnectionViewModel_Factory;
import org.galvotec.gshockGoogleSync.ui.others.PreConnectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import org.galvotec.gshockGoogleSync.ui.others.PreConnectionViewModel_HiltModules_KeyModule_ProvideFactory;
import org.galvotec.gshockGoogleSync.ui.others.PreConnectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import org.galvotec.gshockGoogleSync.ui.settings.SettingsViewModel;
import org.galvotec.gshockGoogleSync.ui.settings.SettingsViewModel_Factory;
import org.galvotec.gshockGoogleSync.ui.settings.SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import org.galvotec.gshockGoogleSync.ui.settings.SettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import org.galvotec.gshockGoogleSync.ui.settings.SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import org.galvotec.gshockGoogleSync.ui.time.TimeViewModel;
import org.galvotec.gshockGoogleSync.ui.time.TimeViewModel_Factory;
import org.galvotec.gshockGoogleSync.ui.time.TimeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import org.galvotec.gshockGoogleSync.ui.time.TimeViewModel_HiltModules_KeyModule_ProvideFactory;
import org.galvotec.gshockGoogleSync.ui.time.TimeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import org.galvotec.gshockapi.GShockAPI;
import org.galvotec.gshockapi.IGShockAPI;
import org.galvotec.translateapi.DynamicTranslator;

/**
 * The component tree of GShockApplication_HiltComponents, written out in Dagger's default
 * (non-fastInit) style: each component is an Impl subclass of its abstract class, each builder
 * checks its one required instance, and each binding is a field Provider built from the existing
 * factories. Application-wide bindings are wrapped in DoubleCheck (one instance); view models get a
 * new instance on every get(), as Hilt's view-model factory expects.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DaggerGShockApplication_HiltComponents_SingletonC {
  // No instances: the graph is entered only through the static builder().
  private DaggerGShockApplication_HiltComponents_SingletonC() {
  }

  // Each call returns a fresh builder, and each build() constructs a new SingletonCImpl with its
  // own DoubleCheck wrappers, so building twice would give two separate sets of singletons.
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until applicationContextModule() is called; build() refuses to proceed without
     * it.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // checkNotNull throws NullPointerException on a null module right away, instead of leaving
      // it to surface later at build().
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public GShockApplication_HiltComponents.SingletonC build() {
      // checkBuilderRequirement throws IllegalStateException when applicationContextModule() was
      // never called; the module is the root of every context-dependent provider, so the graph
      // cannot be built without it.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Builds the component that outlives an activity's configuration changes; it captures the
  // singleton component so the activity components built beneath it can read application-wide
  // providers.
  private static final class ActivityRetainedCBuilder implements GShockApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public GShockApplication_HiltComponents.ActivityRetainedC build() {
      // build() throws IllegalStateException when savedStateHandleHolder() was not called first.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  // Builder for one activity's component: it carries both ancestors so the activity component can
  // create fragment, view and view-model builders without walking back up the tree.
  private static final class ActivityCBuilder implements GShockApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public GShockApplication_HiltComponents.ActivityC build() {
      // The activity is required; build() throws when activity() was not called first.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Holds all three ancestors; FragmentCImpl keeps only the activity component, from which it
  // takes its view-model factory.
  private static final class FragmentCBuilder implements GShockApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public GShockApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Needs only the fragment component as parent; the component it builds declares no bindings of
  // its own.
  private static final class ViewWithFragmentCBuilder implements GShockApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(FragmentCImpl fragmentCImpl) {
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public GShockApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(fragmentCImpl, view);
    }
  }

  // Builds the component for a view attached directly to an activity; like the fragment-view
  // component, it declares no bindings.
  private static final class ViewCBuilder implements GShockApplication_HiltComponents.ViewC.Builder {
    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(ActivityCImpl activityCImpl) {
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public GShockApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(activityCImpl, view);
    }
  }

  // Both the saved-state handle and the view-model lifecycle must be set before build(), which
  // checks them in that order, so a missing handle is reported first; each build() makes a new
  // ViewModelCImpl with its own set of providers.
  private static final class ViewModelCBuilder implements GShockApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public GShockApplication_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl);
    }
  }

  // Each service gets its own ServiceCImpl, which injects members from the singleton's providers.
  private static final class ServiceCBuilder implements GShockApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public GShockApplication_HiltComponents.ServiceC build() {
      // build() throws when service() was not called first.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl);
    }
  }

  private static final class ViewWithFragmentCImpl extends GShockApplication_HiltComponents.ViewWithFragmentC {
    private ViewWithFragmentCImpl(FragmentCImpl fragmentCImpl, View view) {
    }
  }

  // Declares no view-model bindings of its own: it forwards to the enclosing activity, so a
  // fragment and its activity resolve view models from the same seven keys.
  private static final class FragmentCImpl extends GShockApplication_HiltComponents.FragmentC {
    private final ActivityCImpl activityCImpl;

    private FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, Fragment fragment) {
      this.activityCImpl = activityCImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Because this delegates, each call still builds a new factory with a new ViewModelCBuilder,
      // exactly as a call on the activity component does.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Passes this component as parent, so views created inside a fragment are built beneath it.
      return new ViewWithFragmentCBuilder(this);
    }
  }

  private static final class ViewCImpl extends GShockApplication_HiltComponents.ViewC {
    private ViewCImpl(ActivityCImpl activityCImpl, View view) {
    }
  }

  // One per activity instance; it builds the activity's view-model factory and injects
  // MainActivity's members.
  private static final class ActivityCImpl extends GShockApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        Activity activity) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      // Delegates to injectMainActivity2, which returns the instance; the return value is not
      // needed here.
      injectMainActivity2(mainActivity);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call pairs the seven view-model keys with a new ViewModelCBuilder; the returned
      // factory uses that builder to create ViewModelC components, whose providers then build the
      // requested view models.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl));
    }

    // The keys of every view model that ViewModelC can build, by class name, resolved lazily.
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // newMapBuilder(7) sizes the map for the seven entries below; the same seven classes appear
      // in ViewModelCImpl.getHiltViewModelMap, which supplies their providers, so the two lists
      // have to change together.
      return LazyClassKeyMap.<Boolean>of(MapBuilder.<String, Boolean>newMapBuilder(7)
          .put(ActionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ActionsViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .put(AlarmViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AlarmViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .put(EventViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EventViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .put(HealthViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HealthViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .put(PreConnectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PreConnectionViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .put(SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .put(TimeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TimeViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // A separate builder from the one made inside getHiltInternalFactoryFactory; each build() on
      // either one yields an independent ViewModelCImpl.
      return new ViewModelCBuilder(singletonCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Passes this component as the fragment's parent activity; the singleton and retained
      // components go along so the fragment builder holds every ancestor.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, this);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(this);
    }

    private MainActivity injectMainActivity2(MainActivity instance) {
      // The activity receives the same IWatchFeatureManager instance as the alarm, settings and
      // time view models, because bindWatchFeatureManagerProvider is wrapped in DoubleCheck.
      MainActivity_MembersInjector.injectWatchFeatureManager(instance, singletonCImpl.bindWatchFeatureManagerProvider.get());
      return instance;
    }
  }

  // Holds unscoped providers, one set per view-model component; each get() runs the factory again,
  // so nothing here is cached between view models.
  private static final class ViewModelCImpl extends GShockApplication_HiltComponents.ViewModelC {
    private Provider<ActionsViewModel> actionsViewModelProvider;

    private Provider<AlarmViewModel> alarmViewModelProvider;

    private Provider<CalendarEvents> calendarEventsProvider;

    private Provider<EventViewModel> eventViewModelProvider;

    private Provider<HealthViewModel> healthViewModelProvider;

    private Provider<PreConnectionViewModel> preConnectionViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<WatchTimeUpdater> watchTimeUpdaterProvider;

    private Provider<TimeViewModel> timeViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl) {
      initialize(singletonCImpl);
    }

    /**
     * Assignment order follows the dependencies: calendarEventsProvider comes before
     * eventViewModelProvider and watchTimeUpdaterProvider before timeViewModelProvider, because
     * each factory keeps the provider object passed at this point and a field not yet assigned
     * would still be null.
     */
    private void initialize(final SingletonCImpl singletonCImpl) {
      // ActionsViewModel shares the singleton ActionContainer with actions run from the button
      // press or connection, but gets a new NotificationProvider per instance, since that provider
      // is not scoped.
      this.actionsViewModelProvider = ActionsViewModel_Factory.create(singletonCImpl.actionContainerProvider, singletonCImpl.provideContextProvider, singletonCImpl.notificationProvider);
      this.alarmViewModelProvider = AlarmViewModel_Factory.create(singletonCImpl.provideGShockRepositoryProvider, singletonCImpl.alarmNameStorageProvider, singletonCImpl.bindWatchFeatureManagerProvider, singletonCImpl.provideContextProvider);
      // The RRuleValues factory is created inline and not kept in a field, so each CalendarEvents
      // built here gets its own RRuleValues.
      this.calendarEventsProvider = CalendarEvents_Factory.create(RRuleValues_Factory.create(singletonCImpl.provideContextProvider), singletonCImpl.provideContextProvider);
      this.eventViewModelProvider = EventViewModel_Factory.create(singletonCImpl.provideGShockRepositoryProvider, calendarEventsProvider, singletonCImpl.provideContextProvider);
      // Reads only the translation repository, the same cached instance that KeepAliveService
      // receives.
      this.healthViewModelProvider = HealthViewModel_Factory.create(singletonCImpl.provideTranslateRepositoryProvider);
      this.preConnectionViewModelProvider = PreConnectionViewModel_Factory.create(singletonCImpl.provideGShockRepositoryProvider, singletonCImpl.provideContextProvider, singletonCImpl.deviceAssociationManagerProvider);
      this.settingsViewModelProvider = SettingsViewModel_Factory.create(singletonCImpl.provideGShockRepositoryProvider, singletonCImpl.bindWatchFeatureManagerProvider, singletonCImpl.provideContextProvider);
      // A separate WatchTimeUpdater factory from the one in SingletonCImpl, with the same three
      // inputs; both are unscoped, so TimeViewModel and SetTimeAction each get their own updater
      // over the shared repository and time-settings storage.
      this.watchTimeUpdaterProvider = WatchTimeUpdater_Factory.create(singletonCImpl.provideGShockRepositoryProvider, singletonCImpl.timeSettingsStorageProvider, singletonCImpl.provideContextProvider);
      this.timeViewModelProvider = TimeViewModel_Factory.create(singletonCImpl.provideGShockRepositoryProvider, singletonCImpl.timeSettingsStorageProvider, watchTimeUpdaterProvider, singletonCImpl.bindWatchFeatureManagerProvider, singletonCImpl.provideContextProvider);
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // The raw (Provider) casts let providers of specific view-model types sit in a map of
      // Provider<ViewModel>; the keys are class names, resolved lazily like those in
      // ActivityCImpl.getViewModelKeys.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(7)
          .put(ActionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) actionsViewModelProvider)
          .put(AlarmViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) alarmViewModelProvider)
          .put(EventViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) eventViewModelProvider)
          .put(HealthViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) healthViewModelProvider)
          .put(PreConnectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) preConnectionViewModelProvider)
          .put(SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) settingsViewModelProvider)
          .put(TimeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) timeViewModelProvider)
          .build());
    }

    // No view model here takes assisted arguments.
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.<Class<?>, Object>emptyMap();
    }
  }

  // Parent of the activity components built from it; its lifecycle object is created on first
  // request and reused afterwards.
  private static final class ActivityRetainedCImpl extends GShockApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl, SavedStateHandleHolder savedStateHandleHolder) {
      this.singletonCImpl = singletonCImpl;
      // DoubleCheck makes every getActivityRetainedLifecycle() call on this component return the
      // same object.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, this);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }
  }

  // One per service instance; it injects members from the singleton's providers.
  private static final class ServiceCImpl extends GShockApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private ServiceCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    // GShockCompanionDeviceService has no injected members.
    @Override
    public void injectGShockCompanionDeviceService(GShockCompanionDeviceService companionDeviceService) {
    }

    @Override
    public void injectKeepAliveService(KeepAliveService keepAliveService) {
      // KeepAliveService receives the cached TranslateRepository; if nothing has asked for it yet,
      // this get() first creates the translator and then the repository around it.
      KeepAliveService_MembersInjector.injectTranslateApi(keepAliveService, singletonCImpl.provideTranslateRepositoryProvider.get());
    }
  }

  // The root component: every application-wide provider lives here, and the child components read
  // these package-private fields directly.
  private static final class SingletonCImpl extends GShockApplication_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    /**
     * Returns the module's application context each time, so it needs no DoubleCheck wrapper.
     */
    Provider<Context> provideContextProvider;

    Provider<GShockAPI> provideGShockAPIProvider;

    /**
     * The device manager, presence monitor, association manager, IGShockAPI binding and most view
     * models all read through this one cached repository.
     */
    Provider<GShockRepository> provideGShockRepositoryProvider;

    Provider<DeviceManager> deviceManagerProvider;

    Provider<CompanionDevicePresenceMonitor> companionDevicePresenceMonitorProvider;

    Provider<DeviceAssociationManager> deviceAssociationManagerProvider;

    Provider<IWatchFeatureManager> bindWatchFeatureManagerProvider;

    Provider<IGShockAPI> provideIGShockAPIProvider;

    /**
     * One cached ScratchpadManager, shared by the alarm-name, time-settings, event and actions
     * storages, so all four work through the same object.
     */
    Provider<ScratchpadManager> scratchpadManagerProvider;

    Provider<AlarmNameStorage> alarmNameStorageProvider;

    Provider<TimeSettingsStorage> timeSettingsStorageProvider;

    Provider<NotificationProvider> notificationProvider;

    Provider<DynamicTranslator> provideTranslateAPIProvider;

    Provider<TranslateRepository> provideTranslateRepositoryProvider;

    Provider<ActionContainer> actionContainerProvider;

    Provider<EventStorage> eventStorageProvider;

    Provider<IHealthConnectManager> bindHealthConnectManagerProvider;

    Provider<ActionsStorage> actionsStorageProvider;

    /**
     * Unscoped, unlike most fields here: each watchTimeUpdater() call builds a new updater.
     */
    Provider<WatchTimeUpdater> watchTimeUpdaterProvider;

    Provider<PrayerAlarmsHelper> prayerAlarmsHelperProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = applicationContextModule;
      initialize(applicationContextModule);
    }

    /**
     * Order matters: each factory captures the provider objects passed to create(), so a provider
     * has to be assigned before any line that uses it; for example scratchpadManagerProvider
     * follows provideIGShockAPIProvider, which follows provideGShockRepositoryProvider.
     */
    private void initialize(final ApplicationContextModule applicationContextModule) {
      this.provideContextProvider = ApplicationContextModule_ProvideContextFactory.create(applicationContextModule);
      this.provideGShockAPIProvider = DoubleCheck.provider(ApiModule_ProvideGShockAPIFactory.create(provideContextProvider));
      this.provideGShockRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideGShockRepositoryFactory.create(provideGShockAPIProvider));
      this.deviceManagerProvider = DoubleCheck.provider(DeviceManager_Factory.create(provideGShockRepositoryProvider, provideContextProvider));
      this.companionDevicePresenceMonitorProvider = DoubleCheck.provider(CompanionDevicePresenceMonitor_Factory.create(provideGShockRepositoryProvider, provideContextProvider));
      this.deviceAssociationManagerProvider = DoubleCheck.provider(DeviceAssociationManager_Factory.create(provideContextProvider, provideGShockRepositoryProvider));
      // The raw cast lets the factory's provider fill the interface-typed field; the factory takes
      // no inputs.
      this.bindWatchFeatureManagerProvider = DoubleCheck.provider((Provider) WatchFeatureManager_Factory.create());
      this.provideIGShockAPIProvider = DoubleCheck.provider(RepositoryModule_ProvideIGShockAPIFactory.create(provideGShockRepositoryProvider));
      this.scratchpadManagerProvider = DoubleCheck.provider(ScratchpadManager_Factory.create(provideIGShockAPIProvider));
      this.alarmNameStorageProvider = DoubleCheck.provider(AlarmNameStorage_Factory.create(scratchpadManagerProvider));
      this.timeSettingsStorageProvider = DoubleCheck.provider(TimeSettingsStorage_Factory.create(scratchpadManagerProvider));
      // Not wrapped in DoubleCheck, so each consumer, such as each ActionsViewModel, receives a
      // new NotificationProvider.
      this.notificationProvider = NotificationProvider_Factory.create(provideContextProvider);
      this.provideTranslateAPIProvider = DoubleCheck.provider(TranslateApiModule_ProvideTranslateAPIFactory.create());
      this.provideTranslateRepositoryProvider = DoubleCheck.provider((Provider) TranslateRepositoryModule_ProvideTranslateRepositoryFactory.create(provideTranslateAPIProvider));
      // ActionContainer_Factory.create() returns its shared factory, and DoubleCheck keeps one
      // ActionContainer, so the actionContainer() entry point and ActionsViewModel see the same
      // enabled flags, phone number and log.
      this.actionContainerProvider = DoubleCheck.provider(ActionContainer_Factory.create());
      this.eventStorageProvider = DoubleCheck.provider(EventStorage_Factory.create(scratchpadManagerProvider));
      // The health-connect manager is cached here, but healthRepository() wraps it in a new
      // HealthRepository on each call.
      this.bindHealthConnectManagerProvider = DoubleCheck.provider((Provider) HealthConnectManager_Factory.create(provideContextProvider));
      this.actionsStorageProvider = DoubleCheck.provider(ActionsStorage_Factory.create(scratchpadManagerProvider));
      this.watchTimeUpdaterProvider = WatchTimeUpdater_Factory.create(provideGShockRepositoryProvider, timeSettingsStorageProvider, provideContextProvider);
      // Unscoped: each prayerAlarmsHelper() call builds a new helper over the shared alarm-name
      // storage.
      this.prayerAlarmsHelperProvider = PrayerAlarmsHelper_Factory.create(alarmNameStorageProvider, provideContextProvider);
    }

    @Override
    public void injectGShockApplication(GShockApplication gShockApplication) {
      injectGShockApplication2(gShockApplication);
    }

    @Override
    public Context applicationContext() {
      // Reads the context straight from the module instead of through provideContextProvider; both
      // paths use the same module.
      return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
    }

    /**
     * This method and the ones down to prayerAlarmsHelper() serve the entry point that
     * ActionContainer.graph obtains from a context; repository(), alarmNameStorage() and
     * actionsStorage() return cached singletons, while watchTimeUpdater() and prayerAlarmsHelper()
     * build new objects each call.
     */
    @Override
    public GShockRepository repository() {
      return provideGShockRepositoryProvider.get();
    }

    @Override
    public ActionContainer actionContainer() {
      return actionContainerProvider.get();
    }

    @Override
    public AlarmNameStorage alarmNameStorage() {
      return alarmNameStorageProvider.get();
    }

    @Override
    public EventStorage eventStorage() {
      return eventStorageProvider.get();
    }

    @Override
    public HealthRepository healthRepository() {
      // A new HealthRepository on every call, each wrapping the one cached health-connect manager.
      return HealthRepository_Factory.newInstance(bindHealthConnectManagerProvider.get());
    }

    @Override
    public ActionsStorage actionsStorage() {
      return actionsStorageProvider.get();
    }

    @Override
    public WatchTimeUpdater watchTimeUpdater() {
      return watchTimeUpdaterProvider.get();
    }

    @Override
    public PrayerAlarmsHelper prayerAlarmsHelper() {
      return prayerAlarmsHelperProvider.get();
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // A new builder per call; each build() yields a separate retained component holding this
      // singleton.
      return new ActivityRetainedCBuilder(this);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // A new builder per call, so each service gets its own ServiceCImpl.
      return new ServiceCBuilder(this);
    }

    /**
     * Injects in this order: the device manager first, whose get() also creates the API and
     * repository it depends on; the later repository get() then returns that same cached instance,
     * and the monitor and association manager share it too.
     */
    private GShockApplication injectGShockApplication2(GShockApplication instance) {
      GShockApplication_MembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
      GShockApplication_MembersInjector.injectRepository(instance, provideGShockRepositoryProvider.get());
      GShockApplication_MembersInjector.injectCompanionDevicePresenceMonitor(instance, companionDevicePresenceMonitorProvider.get());
      GShockApplication_MembersInjector.injectDeviceAssociationManager(instance, deviceAssociationManagerProvider.get());
      return instance;
    }
  }
}
