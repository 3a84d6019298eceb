/*
 * Declares the dependency-injection component tree for the app: SingletonC is the root,
 * ActivityRetainedC and ServiceC hang below it, ActivityC and ViewModelC hang below
 * ActivityRetainedC, FragmentC and ViewC hang below ActivityC, and ViewWithFragmentC hangs below
 * FragmentC. Each parent gets a child through a builder module, so a child can be built only from
 * a live parent and sees its parent's bindings. Each component extends the injector interfaces of
 * the Android classes it fills. Listing an injector in a component is what gives that class an
 * inject method on that component.
 */
package net.ut11.ccmp.blaulicht;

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
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_RetainedActivityModule;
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

import javax.inject.Singleton;

import net.ut11.ccmp.blaulicht.base.BaseFragmentViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.base.BaseFragment_GeneratedInjector;
import net.ut11.ccmp.blaulicht.di.ApiModule;
import net.ut11.ccmp.blaulicht.di.DatabaseModule;
import net.ut11.ccmp.blaulicht.di.SettingsModule;
import net.ut11.ccmp.blaulicht.features.alarmanswer.SendSmsDialogActivity_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard.DashboardFragment_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard.DashboardViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.AlarmDetailActivity_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.AlarmDetailFragment_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.AlarmDetailViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.alarmdetail.feed.FeedFragment_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.alarmdetail.feed.FeedViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.alarmdetail.feedmedia.FeedMediaActivity_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.alarmlist.AlarmListContainerFragment_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.alarmlist.AlarmListFragment_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.alarmlist.AlarmListViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.appointments.AppointmentDetailBottomDialogFragment_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.appointments.CalendarFragment_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.appointments.CalendarViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.availability.AvailabilityDetailsViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.availability.customerselection.AvailabilityCustomerSelectionFragment_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.availability.customerselection.AvailabilityCustomerSelectionViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.availability.overview.AvailabilityOverviewActivity_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.availability.overview.AvailabilityOverviewFragment_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.availability.periods.AvailabilityPeriodsActivity_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.availability.periods.AvailabilityPeriodsFragment_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.availability.periods.dialog.RecurringPeriodPickerDialogFragment_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.availability.periods.dialog.RecurringPeriodPickerDialogViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.availability.settings.AvailabilitySettingsActivity_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.availability.settings.AvailabilitySettingsFragment_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.contacts.ContactsActivity_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.contacts.ContactsFragment_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.contacts.ContactsViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.disabledoze.DisableBatteryOptimizationActivity_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.gcm.popup.PopupActivity_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.gcm.popup.PopupViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.gcm.push.MyGcmListenerService_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.locationselection.LocationSelectionMapActivity_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.locationselection.LocationSelectionMapViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.login.LoginActivity_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.login.LoginBaseFragment_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.login.LoginEnterPinFragment_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.login.LoginNumberInputFragment_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.login.LoginViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.login.LoginWelcomeFragment_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.newalarm.CreateAlarmOrInfoFragment_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.newalarm.CreateAlarmOrInfoViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.newalarm.NewAlarmActivity_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.settings.InfoSettingsActivity_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.settings.InfoSettingsFragment_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.settings.MainSettingsFragment_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.settings.MainSettingsViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.settings.ModeAndGeneralSettingsActivity_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.settings.ModeAndGeneralSettingsFragment_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.settings.customnotificationprofiles.CustomNotificationProfileSettingsViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.settings.groups.GroupSelectionProfileFragment_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.settings.groups.GroupSelectionProfileViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.settings.profiles.ProfileSettingsFragment_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.settings.profiles.ProfilesViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.settings.ringtone.RingtoneDialogViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.settings.ringtone.RingtoneDialog_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.settings.silenttime.SilentTimeActivity_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.settings.silenttime.SilentTimeFragment_GeneratedInjector;
import net.ut11.ccmp.blaulicht.features.settings.silenttime.SilentTimeViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.webview.WebViewActivity_LinkWebViewActivity_GeneratedInjector;
import net.ut11.ccmp.blaulicht.main.MainActivityViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.main.MainActivity_GeneratedInjector;

public final class BlaulichtApp_HiltComponents {
  /**
   * A pure holder of nested types; nothing creates an instance of it.
   */
  private BlaulichtApp_HiltComponents() {
  }

  /**
   * Deepest component, built from FragmentC through ViewWithFragmentCBuilderModule. It declares no
   * modules and no injectors, so it adds no bindings and injects no view class here; it only
   * passes on the bindings of its ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Extends Hilt's builder interface so that ViewWithFragmentCBuilderModule can hand this
     * builder out under that interface type.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Per-fragment component, a child of ActivityC, so fragments can use activity, retained and
   * singleton bindings. Its one module makes ViewWithFragmentC its child. The FragmentEntryPoint
   * supplies the fragment's view model factory, and the ViewWithFragmentComponentBuilderEntryPoint
   * lets views inside a fragment reach the builder for ViewWithFragmentC. Each of the 26 injector
   * interfaces adds an inject method for one fragment type, so a fragment missing from this list
   * has no inject method on this component.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent,
      BaseFragment_GeneratedInjector,
      DashboardFragment_GeneratedInjector,
      AlarmDetailFragment_GeneratedInjector,
      FeedFragment_GeneratedInjector,
      AlarmListContainerFragment_GeneratedInjector,
      AlarmListFragment_GeneratedInjector,
      AppointmentDetailBottomDialogFragment_GeneratedInjector,
      CalendarFragment_GeneratedInjector,
      AvailabilityCustomerSelectionFragment_GeneratedInjector,
      AvailabilityOverviewFragment_GeneratedInjector,
      AvailabilityPeriodsFragment_GeneratedInjector,
      RecurringPeriodPickerDialogFragment_GeneratedInjector,
      AvailabilitySettingsFragment_GeneratedInjector,
      ContactsFragment_GeneratedInjector,
      LoginBaseFragment_GeneratedInjector,
      LoginEnterPinFragment_GeneratedInjector,
      LoginNumberInputFragment_GeneratedInjector,
      LoginWelcomeFragment_GeneratedInjector,
      CreateAlarmOrInfoFragment_GeneratedInjector,
      InfoSettingsFragment_GeneratedInjector,
      MainSettingsFragment_GeneratedInjector,
      ModeAndGeneralSettingsFragment_GeneratedInjector,
      GroupSelectionProfileFragment_GeneratedInjector,
      ProfileSettingsFragment_GeneratedInjector,
      RingtoneDialog_GeneratedInjector,
      SilentTimeFragment_GeneratedInjector {
    // Bound to FragmentComponentBuilder in FragmentCBuilderModule, which is how
    // FragmentComponentManager can create this component without naming its concrete class.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * View component for views attached straight to an activity, built from ActivityC through
   * ViewCBuilderModule. It lists no injector interfaces, so no view type is injected through it.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Child of ActivityRetainedC, so a view model can use retained and singleton bindings but never
   * activity or fragment ones. Each BindsModule contributes the binding that creates one view
   * model, and the ViewModelFactoriesEntryPoint exposes these bindings to HiltViewModelFactory.
   * The same 21 view models appear as KeyModules in ActivityRetainedC. A view model added to one
   * list needs its counterpart in the other.
   */
  @Subcomponent(
      modules = {
          AlarmDetailViewModel_HiltModules.BindsModule.class,
          AlarmListViewModel_HiltModules.BindsModule.class,
          AvailabilityCustomerSelectionViewModel_HiltModules.BindsModule.class,
          AvailabilityDetailsViewModel_HiltModules.BindsModule.class,
          BaseFragmentViewModel_HiltModules.BindsModule.class,
          CalendarViewModel_HiltModules.BindsModule.class,
          ContactsViewModel_HiltModules.BindsModule.class,
          CreateAlarmOrInfoViewModel_HiltModules.BindsModule.class,
          CustomNotificationProfileSettingsViewModel_HiltModules.BindsModule.class,
          DashboardViewModel_HiltModules.BindsModule.class,
          FeedViewModel_HiltModules.BindsModule.class,
          GroupSelectionProfileViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LocationSelectionMapViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MainActivityViewModel_HiltModules.BindsModule.class,
          MainSettingsViewModel_HiltModules.BindsModule.class,
          PopupViewModel_HiltModules.BindsModule.class,
          ProfilesViewModel_HiltModules.BindsModule.class,
          RecurringPeriodPickerDialogViewModel_HiltModules.BindsModule.class,
          RingtoneDialogViewModel_HiltModules.BindsModule.class,
          SilentTimeViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Bound to ViewModelComponentBuilder in ViewModelCBuilderModule; a fresh ViewModelC is built
    // through it for view model creation.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Per-activity component, a child of ActivityRetainedC. Its modules make FragmentC and ViewC its
   * children, and HiltWrapper_ActivityModule adds activity-level bindings. The
   * FragmentComponentBuilderEntryPoint is what FragmentComponentManager uses to build FragmentC
   * from here, and the ViewComponentBuilderEntryPoint does the same for ViewComponentManager and
   * ViewC. The view model entry points give activities their factory. There are 17 activity
   * injectors; an activity left out of them cannot be injected.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent,
      SendSmsDialogActivity_GeneratedInjector,
      AlarmDetailActivity_GeneratedInjector,
      FeedMediaActivity_GeneratedInjector,
      AvailabilityOverviewActivity_GeneratedInjector,
      AvailabilityPeriodsActivity_GeneratedInjector,
      AvailabilitySettingsActivity_GeneratedInjector,
      ContactsActivity_GeneratedInjector,
      DisableBatteryOptimizationActivity_GeneratedInjector,
      PopupActivity_GeneratedInjector,
      LocationSelectionMapActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      NewAlarmActivity_GeneratedInjector,
      InfoSettingsActivity_GeneratedInjector,
      ModeAndGeneralSettingsActivity_GeneratedInjector,
      SilentTimeActivity_GeneratedInjector,
      WebViewActivity_LinkWebViewActivity_GeneratedInjector,
      MainActivity_GeneratedInjector {
    // Bound to ActivityComponentBuilder in ActivityCBuilderModule, so ActivityComponentManager can
    // build this component from ActivityRetainedC.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Component that outlives a single activity instance, a child of SingletonC. It installs the
   * builder modules for both ActivityC and ViewModelC, so activities and view models share one
   * parent and can see the same retained bindings. The KeyModules name which view models the
   * factory may create, and the lifecycle and saved-state modules supply the retained lifecycle
   * and SavedStateHandle. The ActivityComponentBuilderEntryPoint is the route
   * ActivityComponentManager takes to build ActivityC beneath it.
   */
  @Subcomponent(
      modules = {
          AlarmDetailViewModel_HiltModules.KeyModule.class,
          AlarmListViewModel_HiltModules.KeyModule.class,
          AvailabilityCustomerSelectionViewModel_HiltModules.KeyModule.class,
          AvailabilityDetailsViewModel_HiltModules.KeyModule.class,
          BaseFragmentViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          CalendarViewModel_HiltModules.KeyModule.class,
          ContactsViewModel_HiltModules.KeyModule.class,
          CreateAlarmOrInfoViewModel_HiltModules.KeyModule.class,
          CustomNotificationProfileSettingsViewModel_HiltModules.KeyModule.class,
          DashboardViewModel_HiltModules.KeyModule.class,
          FeedViewModel_HiltModules.KeyModule.class,
          GroupSelectionProfileViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          HiltWrapper_DefaultViewModelFactories_RetainedActivityModule.class,
          LocationSelectionMapViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MainActivityViewModel_HiltModules.KeyModule.class,
          MainSettingsViewModel_HiltModules.KeyModule.class,
          PopupViewModel_HiltModules.KeyModule.class,
          ProfilesViewModel_HiltModules.KeyModule.class,
          RecurringPeriodPickerDialogViewModel_HiltModules.KeyModule.class,
          RingtoneDialogViewModel_HiltModules.KeyModule.class,
          SilentTimeViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Bound to ActivityRetainedComponentBuilder in ActivityRetainedCBuilderModule, which
    // SingletonC installs.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Per-service component, a child of SingletonC, so services see only singleton bindings. Its one
   * injector means MyGcmListenerService is the only service injected through it.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent,
      MyGcmListenerService_GeneratedInjector {
    /**
     * Bound to ServiceComponentBuilder in ServiceCBuilderModule; ServiceComponentManager reaches
     * it through SingletonC's ServiceComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          ApiModule.class,
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          DatabaseModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          SettingsModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent,
      BlaulichtApp_GeneratedInjector {
  }

  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Has no body; the injector supplies the concrete builder and returns it as
     * ViewWithFragmentComponentBuilder.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
