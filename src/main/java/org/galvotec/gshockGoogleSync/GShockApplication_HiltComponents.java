/*
 * Declares the Dagger component tree for the app: one application-wide root, SingletonC, with
 * child components for activity-retained, activity, ViewModel, fragment, view, view-with-fragment
 * and service scopes. Each child becomes attached by listing it in the `subcomponents` of a small
 * builder module and installing that module in the parent: SingletonC installs the
 * activity-retained and service builders, ActivityRetainedC installs the activity and ViewModel
 * builders, ActivityC installs the fragment and view builders, and FragmentC installs the
 * view-with-fragment builder. Which component injects which class follows from the injector
 * interfaces each implements, such as GShockApplication_GeneratedInjector on SingletonC,
 * MainActivity_GeneratedInjector on ActivityC and both service injectors on ServiceC. Each of the
 * seven screen ViewModels is split in two, with its KeyModule installed in ActivityRetainedC and
 * its BindsModule in ViewModelC.
 */
package org.galvotec.gshockGoogleSync;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

import org.galvotec.gshockGoogleSync.di.ApiModule;
import org.galvotec.gshockGoogleSync.di.ApplicationContextEntryPoint;
import org.galvotec.gshockGoogleSync.di.FeatureModule;
import org.galvotec.gshockGoogleSync.di.HealthModule;
import org.galvotec.gshockGoogleSync.di.RepositoryEntryPoint;
import org.galvotec.gshockGoogleSync.di.RepositoryModule;
import org.galvotec.gshockGoogleSync.di.TranslateApiModule;
import org.galvotec.gshockGoogleSync.di.TranslateRepositoryModule;
import org.galvotec.gshockGoogleSync.services.GShockCompanionDeviceService_GeneratedInjector;
import org.galvotec.gshockGoogleSync.services.KeepAliveService_GeneratedInjector;
import org.galvotec.gshockGoogleSync.ui.actions.ActionsViewModel_HiltModules;
import org.galvotec.gshockGoogleSync.ui.alarms.AlarmViewModel_HiltModules;
import org.galvotec.gshockGoogleSync.ui.events.EventViewModel_HiltModules;
import org.galvotec.gshockGoogleSync.ui.health.HealthViewModel_HiltModules;
import org.galvotec.gshockGoogleSync.ui.others.PreConnectionViewModel_HiltModules;
import org.galvotec.gshockGoogleSync.ui.settings.SettingsViewModel_HiltModules;
import org.galvotec.gshockGoogleSync.ui.time.TimeViewModel_HiltModules;

/**
 * Serves only as a namespace for the nested components and modules. The parent-child links come
 * from which component lists which builder module, not from the nesting, so moving a module
 * between `modules` lists changes what bindings a scope can see.
 */
public final class GShockApplication_HiltComponents {
  /**
   * The private constructor keeps this holder from being instantiated, because only its nested
   * types are used.
   */
  private GShockApplication_HiltComponents() {
  }

  /**
   * A component for {@link ViewModel}s. Scoped to the lifecycle of a
   * {@code dagger.hilt.android.HiltViewModel}.
   */
  @Subcomponent(
      modules = {
          ActionsViewModel_HiltModules.BindsModule.class,
          AlarmViewModel_HiltModules.BindsModule.class,
          EventViewModel_HiltModules.BindsModule.class,
          HealthViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          PreConnectionViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          TimeViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    /**
     * A builder for {@link ViewModelC}.
     */
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * A component for {@link Activity}s. Scoped to the lifecycle of an {@link Activity}.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, MainActivity_GeneratedInjector {
    /**
     * A builder for {@link ActivityC}.
     */
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * A component for {@link ActivityRetained} scoped items. This is generally intended to be used
   * only by things injected into an {@link ActivityRetained}.
   */
  @Subcomponent(
      modules = {
          ActionsViewModel_HiltModules.KeyModule.class,
          AlarmViewModel_HiltModules.KeyModule.class,
          EventViewModel_HiltModules.KeyModule.class,
          HealthViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          PreConnectionViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          TimeViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    /**
     * A builder for {@link ActivityRetainedC}.
     */
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * A component for services. Scoped to the lifecycle of a {@link Service}.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent,
      GShockCompanionDeviceService_GeneratedInjector, KeepAliveService_GeneratedInjector {
    /**
     * A builder for {@link ServiceC}.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the application.
   */
  @Component(
      modules = {
          ApiModule.class,
          ApplicationContextModule.class,
          FeatureModule.class,
          HealthModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          RepositoryModule.class,
          TranslateApiModule.class,
          TranslateRepositoryModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements GShockApplication_GeneratedInjector, ApplicationContextEntryPoint, RepositoryEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }

  /**
   * Installed only in ActivityRetainedC, so each ViewModelC is created from an activity-retained
   * component and can resolve its bindings, such as the seven ViewModel KeyModules and the
   * saved-state-handle module, on top of the singleton graph.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than SingletonC, which places ActivityC beneath the
   * retained scope, so activity bindings can reach activity-retained and singleton bindings.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * ActivityRetainedC exposes this builder to the library's activity component manager through
     * the ActivityComponentBuilderEntryPoint it implements. Dropping this binding would leave that
     * entry point without a source.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Listed in SingletonC's modules, which makes ActivityRetainedC a direct child of the
   * application root.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * SingletonC hands this builder out through the activity-retained builder entry point it
     * implements. Each retained component is built from it, and activity and ViewModel components
     * are then built beneath that retained component.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Also installed directly in SingletonC, so ServiceC sees singleton bindings but nothing from
   * the activity, fragment or view scopes.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * SingletonC exposes this builder through
     * ServiceComponentManager.ServiceComponentBuilderEntryPoint, which the two service injectors
     * on ServiceC are reached through.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * A component for {@link android.view.View}s. Scoped to the lifecycle of a View.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * A builder for {@link ViewC}.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * A component for {@link ViewComponent}s coming from fragments. Scoped to the lifecycle of a
   * View coming from a Fragment (marked with @WithFragmentBindings).
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * A builder for {@link ViewWithFragmentC}.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Installed only in FragmentC's modules, so a ViewWithFragmentC sits under a fragment and can
   * resolve fragment-scoped bindings that a plain ViewC cannot.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * FragmentC provides this builder through
     * ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, which FragmentC implements.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, so a plain ViewC hangs directly under the activity and gets activity
   * bindings but no fragment bindings.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * ActivityC provides this builder through ViewComponentManager.ViewComponentBuilderEntryPoint,
     * which ActivityC implements.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * A component for {@link Fragment}s. Scoped to the lifecycle of a {@link Fragment}.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * A builder for {@link FragmentC}.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Installed in ActivityC, so every FragmentC is a child of an activity component, and fragments
   * see activity, retained and singleton bindings.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * ActivityC hands this builder out through
     * FragmentComponentManager.FragmentComponentBuilderEntryPoint, which it implements.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }
}
