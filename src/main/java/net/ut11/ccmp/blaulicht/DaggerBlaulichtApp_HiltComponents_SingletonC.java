package net.ut11.ccmp.blaulicht;

import android.app.Activity;
import android.app.Service;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.gson.Gson;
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
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import javax.annotation.processing.Generated;
import net.ut11.ccmp.blaulicht.base.BaseFragment;
import net.ut11.ccmp.blaulicht.base.BaseFragmentViewModel;
import net.ut11.ccmp.blaulicht.base.BaseFragmentViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.database.BlaulichtDatabase;
import net.ut11.ccmp.blaulicht.di.ApiModule_ProvideApiServiceFactory;
import net.ut11.ccmp.blaulicht.di.ApiModule_ProvideRetrofitFactory;
import net.ut11.ccmp.blaulicht.di.ApiModule_ProvidesGsonFactory;
import net.ut11.ccmp.blaulicht.di.ApiModule_ProvidesHttpLoggingInterceptorFactory;
import net.ut11.ccmp.blaulicht.di.ApiModule_ProvidesOkHttpClientFactory;
import net.ut11.ccmp.blaulicht.di.DatabaseModule_ProvideDatabaseFactory;
import net.ut11.ccmp.blaulicht.di.SettingsModule_ProvideSettingsFactory;
import net.ut11.ccmp.blaulicht.features.alarmanswer.SendSmsDialogActivity;
import net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard.DashboardFragment;
import net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard.DashboardViewModel;
import net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard.DashboardViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.AlarmDetailActivity;
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.AlarmDetailFragment;
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.AlarmDetailViewModel;
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.AlarmDetailViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.alarmdetail.feed.FeedFragment;
import net.ut11.ccmp.blaulicht.features.alarmdetail.feed.FeedViewModel;
import net.ut11.ccmp.blaulicht.features.alarmdetail.feed.FeedViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.alarmdetail.feedmedia.FeedMediaActivity;
import net.ut11.ccmp.blaulicht.features.alarmlist.AlarmListContainerFragment;
import net.ut11.ccmp.blaulicht.features.alarmlist.AlarmListFragment;
import net.ut11.ccmp.blaulicht.features.alarmlist.AlarmListViewModel;
import net.ut11.ccmp.blaulicht.features.alarmlist.AlarmListViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.appointments.AppointmentDetailBottomDialogFragment;
import net.ut11.ccmp.blaulicht.features.appointments.CalendarFragment;
import net.ut11.ccmp.blaulicht.features.appointments.CalendarViewModel;
import net.ut11.ccmp.blaulicht.features.appointments.CalendarViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.availability.AvailabilityDetailsViewModel;
import net.ut11.ccmp.blaulicht.features.availability.AvailabilityDetailsViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.availability.customerselection.AvailabilityCustomerSelectionFragment;
import net.ut11.ccmp.blaulicht.features.availability.customerselection.AvailabilityCustomerSelectionViewModel;
import net.ut11.ccmp.blaulicht.features.availability.customerselection.AvailabilityCustomerSelectionViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.availability.overview.AvailabilityOverviewActivity;
import net.ut11.ccmp.blaulicht.features.availability.overview.AvailabilityOverviewFragment;
import net.ut11.ccmp.blaulicht.features.availability.periods.AvailabilityPeriodsActivity;
import net.ut11.ccmp.blaulicht.features.availability.periods.AvailabilityPeriodsFragment;
import net.ut11.ccmp.blaulicht.features.availability.periods.dialog.RecurringPeriodPickerDialogFragment;
import net.ut11.ccmp.blaulicht.features.availability.periods.dialog.RecurringPeriodPickerDialogViewModel;
import net.ut11.ccmp.blaulicht.features.availability.periods.dialog.RecurringPeriodPickerDialogViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.availability.settings.AvailabilitySettingsActivity;
import net.ut11.ccmp.blaulicht.features.availability.settings.AvailabilitySettingsFragment;
import net.ut11.ccmp.blaulicht.features.contacts.ContactsActivity;
import net.ut11.ccmp.blaulicht.features.contacts.ContactsFragment;
import net.ut11.ccmp.blaulicht.features.contacts.ContactsViewModel;
import net.ut11.ccmp.blaulicht.features.contacts.ContactsViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.disabledoze.DisableBatteryOptimizationActivity;
import net.ut11.ccmp.blaulicht.features.gcm.popup.PopupActivity;
import net.ut11.ccmp.blaulicht.features.gcm.popup.PopupViewModel;
import net.ut11.ccmp.blaulicht.features.gcm.popup.PopupViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.gcm.push.MyGcmListenerService;
import net.ut11.ccmp.blaulicht.features.gcm.push.MyGcmListenerService_MembersInjector;
import net.ut11.ccmp.blaulicht.features.locationselection.LocationSelectionMapActivity;
import net.ut11.ccmp.blaulicht.features.locationselection.LocationSelectionMapViewModel;
import net.ut11.ccmp.blaulicht.features.locationselection.LocationSelectionMapViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.login.LoginActivity;
import net.ut11.ccmp.blaulicht.features.login.LoginBaseFragment;
import net.ut11.ccmp.blaulicht.features.login.LoginEnterPinFragment;
import net.ut11.ccmp.blaulicht.features.login.LoginNumberInputFragment;
import net.ut11.ccmp.blaulicht.features.login.LoginViewModel;
import net.ut11.ccmp.blaulicht.features.login.LoginViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.login.LoginWelcomeFragment;
import net.ut11.ccmp.blaulicht.features.newalarm.CreateAlarmOrInfoFragment;
import net.ut11.ccmp.blaulicht.features.newalarm.CreateAlarmOrInfoViewModel;
import net.ut11.ccmp.blaulicht.features.newalarm.CreateAlarmOrInfoViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.newalarm.NewAlarmActivity;
import net.ut11.ccmp.blaulicht.features.settings.InfoSettingsActivity;
import net.ut11.ccmp.blaulicht.features.settings.InfoSettingsFragment;
import net.ut11.ccmp.blaulicht.features.settings.MainSettingsFragment;
import net.ut11.ccmp.blaulicht.features.settings.MainSettingsViewModel;
import net.ut11.ccmp.blaulicht.features.settings.MainSettingsViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.settings.ModeAndGeneralSettingsActivity;
import net.ut11.ccmp.blaulicht.features.settings.ModeAndGeneralSettingsFragment;
import net.ut11.ccmp.blaulicht.features.settings.customnotificationprofiles.CustomNotificationProfileSettingsViewModel;
import net.ut11.ccmp.blaulicht.features.settings.customnotificationprofiles.CustomNotificationProfileSettingsViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.settings.groups.GroupSelectionProfileFragment;
import net.ut11.ccmp.blaulicht.features.settings.groups.GroupSelectionProfileViewModel;
import net.ut11.ccmp.blaulicht.features.settings.groups.GroupSelectionProfileViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.settings.profiles.ProfileSettingsFragment;
import net.ut11.ccmp.blaulicht.features.settings.profiles.ProfilesViewModel;
import net.ut11.ccmp.blaulicht.features.settings.profiles.ProfilesViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.settings.ringtone.RingtoneDialog;
import net.ut11.ccmp.blaulicht.features.settings.ringtone.RingtoneDialogViewModel;
import net.ut11.ccmp.blaulicht.features.settings.ringtone.RingtoneDialogViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.settings.settings.BlaulichtSettings;
import net.ut11.ccmp.blaulicht.features.settings.silenttime.SilentTimeActivity;
import net.ut11.ccmp.blaulicht.features.settings.silenttime.SilentTimeFragment;
import net.ut11.ccmp.blaulicht.features.settings.silenttime.SilentTimeViewModel;
import net.ut11.ccmp.blaulicht.features.settings.silenttime.SilentTimeViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.features.sms.SendFamilySms;
import net.ut11.ccmp.blaulicht.features.webview.WebViewActivity;
import net.ut11.ccmp.blaulicht.main.MainActivity;
import net.ut11.ccmp.blaulicht.main.MainActivityViewModel;
import net.ut11.ccmp.blaulicht.main.MainActivityViewModel_HiltModules;
import net.ut11.ccmp.blaulicht.network.ApiMethods;
import net.ut11.ccmp.blaulicht.repository.AlarmRepository;
import net.ut11.ccmp.blaulicht.repository.AppointmentRepository;
import net.ut11.ccmp.blaulicht.repository.AvailabilityRepository;
import net.ut11.ccmp.blaulicht.repository.ContactsRepository;
import net.ut11.ccmp.blaulicht.repository.FeedRepository;
import net.ut11.ccmp.blaulicht.repository.SettingsRepository;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;

@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class DaggerBlaulichtApp_HiltComponents_SingletonC {
  private DaggerBlaulichtApp_HiltComponents_SingletonC() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public BlaulichtApp_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  private static final class ActivityRetainedCBuilder implements BlaulichtApp_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public BlaulichtApp_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  private static final class ActivityCBuilder implements BlaulichtApp_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public BlaulichtApp_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  private static final class FragmentCBuilder implements BlaulichtApp_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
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
    public BlaulichtApp_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  private static final class ViewWithFragmentCBuilder implements BlaulichtApp_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public BlaulichtApp_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  private static final class ViewCBuilder implements BlaulichtApp_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public BlaulichtApp_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  private static final class ViewModelCBuilder implements BlaulichtApp_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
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
    public BlaulichtApp_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  private static final class ServiceCBuilder implements BlaulichtApp_HiltComponents.ServiceC.Builder {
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
    public BlaulichtApp_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  private static final class ViewWithFragmentCImpl extends BlaulichtApp_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  private static final class FragmentCImpl extends BlaulichtApp_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    @Override
    public void injectBaseFragment(BaseFragment baseFragment) {
    }

    @Override
    public void injectDashboardFragment(DashboardFragment dashboardFragment) {
    }

    @Override
    public void injectAlarmDetailFragment(AlarmDetailFragment alarmDetailFragment) {
    }

    @Override
    public void injectFeedFragment(FeedFragment feedFragment) {
    }

    @Override
    public void injectAlarmListContainerFragment(
        AlarmListContainerFragment alarmListContainerFragment) {
    }

    @Override
    public void injectAlarmListFragment(AlarmListFragment alarmListFragment) {
    }

    @Override
    public void injectAppointmentDetailBottomDialogFragment(
        AppointmentDetailBottomDialogFragment appointmentDetailBottomDialogFragment) {
    }

    @Override
    public void injectCalendarFragment(CalendarFragment calendarFragment) {
    }

    @Override
    public void injectAvailabilityCustomerSelectionFragment(
        AvailabilityCustomerSelectionFragment availabilityCustomerSelectionFragment) {
    }

    @Override
    public void injectAvailabilityOverviewFragment(
        AvailabilityOverviewFragment availabilityOverviewFragment) {
    }

    @Override
    public void injectAvailabilityPeriodsFragment(
        AvailabilityPeriodsFragment availabilityPeriodsFragment) {
    }

    @Override
    public void injectRecurringPeriodPickerDialogFragment(
        RecurringPeriodPickerDialogFragment recurringPeriodPickerDialogFragment) {
    }

    @Override
    public void injectAvailabilitySettingsFragment(
        AvailabilitySettingsFragment availabilitySettingsFragment) {
    }

    @Override
    public void injectContactsFragment(ContactsFragment contactsFragment) {
    }

    @Override
    public void injectLoginBaseFragment(LoginBaseFragment loginBaseFragment) {
    }

    @Override
    public void injectLoginEnterPinFragment(LoginEnterPinFragment loginEnterPinFragment) {
    }

    @Override
    public void injectLoginNumberInputFragment(LoginNumberInputFragment loginNumberInputFragment) {
    }

    @Override
    public void injectLoginWelcomeFragment(LoginWelcomeFragment loginWelcomeFragment) {
    }

    @Override
    public void injectCreateAlarmOrInfoFragment(
        CreateAlarmOrInfoFragment createAlarmOrInfoFragment) {
    }

    @Override
    public void injectInfoSettingsFragment(InfoSettingsFragment infoSettingsFragment) {
    }

    @Override
    public void injectMainSettingsFragment(MainSettingsFragment mainSettingsFragment) {
    }

    @Override
    public void injectModeAndGeneralSettingsFragment(
        ModeAndGeneralSettingsFragment modeAndGeneralSettingsFragment) {
    }

    @Override
    public void injectGroupSelectionProfileFragment(
        GroupSelectionProfileFragment groupSelectionProfileFragment) {
    }

    @Override
    public void injectProfileSettingsFragment(ProfileSettingsFragment profileSettingsFragment) {
    }

    @Override
    public void injectRingtoneDialog(RingtoneDialog ringtoneDialog) {
    }

    @Override
    public void injectSilentTimeFragment(SilentTimeFragment silentTimeFragment) {
    }
  }

  private static final class ViewCImpl extends BlaulichtApp_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  private static final class ActivityCImpl extends BlaulichtApp_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(MapBuilder.<String, Boolean>newMapBuilder(21).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_alarmdetail_detail_AlarmDetailViewModel, AlarmDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_alarmlist_AlarmListViewModel, AlarmListViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_availability_customerselection_AvailabilityCustomerSelectionViewModel, AvailabilityCustomerSelectionViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_availability_AvailabilityDetailsViewModel, AvailabilityDetailsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_base_BaseFragmentViewModel, BaseFragmentViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_appointments_CalendarViewModel, CalendarViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_contacts_ContactsViewModel, ContactsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_newalarm_CreateAlarmOrInfoViewModel, CreateAlarmOrInfoViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_settings_customnotificationprofiles_CustomNotificationProfileSettingsViewModel, CustomNotificationProfileSettingsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_alarmdetail_dashboard_DashboardViewModel, DashboardViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_alarmdetail_feed_FeedViewModel, FeedViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_settings_groups_GroupSelectionProfileViewModel, GroupSelectionProfileViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_locationselection_LocationSelectionMapViewModel, LocationSelectionMapViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_login_LoginViewModel, LoginViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_main_MainActivityViewModel, MainActivityViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_settings_MainSettingsViewModel, MainSettingsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_gcm_popup_PopupViewModel, PopupViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_settings_profiles_ProfilesViewModel, ProfilesViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_availability_periods_dialog_RecurringPeriodPickerDialogViewModel, RecurringPeriodPickerDialogViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_settings_ringtone_RingtoneDialogViewModel, RingtoneDialogViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_settings_silenttime_SilentTimeViewModel, SilentTimeViewModel_HiltModules.KeyModule.provide()).build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public void injectSendSmsDialogActivity(SendSmsDialogActivity sendSmsDialogActivity) {
    }

    @Override
    public void injectAlarmDetailActivity(AlarmDetailActivity alarmDetailActivity) {
    }

    @Override
    public void injectFeedMediaActivity(FeedMediaActivity feedMediaActivity) {
    }

    @Override
    public void injectAvailabilityOverviewActivity(
        AvailabilityOverviewActivity availabilityOverviewActivity) {
    }

    @Override
    public void injectAvailabilityPeriodsActivity(
        AvailabilityPeriodsActivity availabilityPeriodsActivity) {
    }

    @Override
    public void injectAvailabilitySettingsActivity(
        AvailabilitySettingsActivity availabilitySettingsActivity) {
    }

    @Override
    public void injectContactsActivity(ContactsActivity contactsActivity) {
    }

    @Override
    public void injectDisableBatteryOptimizationActivity(
        DisableBatteryOptimizationActivity disableBatteryOptimizationActivity) {
    }

    @Override
    public void injectPopupActivity(PopupActivity popupActivity) {
    }

    @Override
    public void injectLocationSelectionMapActivity(
        LocationSelectionMapActivity locationSelectionMapActivity) {
    }

    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
    }

    @Override
    public void injectNewAlarmActivity(NewAlarmActivity newAlarmActivity) {
    }

    @Override
    public void injectInfoSettingsActivity(InfoSettingsActivity infoSettingsActivity) {
    }

    @Override
    public void injectModeAndGeneralSettingsActivity(
        ModeAndGeneralSettingsActivity modeAndGeneralSettingsActivity) {
    }

    @Override
    public void injectSilentTimeActivity(SilentTimeActivity silentTimeActivity) {
    }

    @Override
    public void injectWebViewActivity_LinkWebViewActivity(
        WebViewActivity.LinkWebViewActivity linkWebViewActivity) {
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @IdentifierNameString
    private static final class LazyClassKeyProvider {
      static String net_ut11_ccmp_blaulicht_features_settings_ringtone_RingtoneDialogViewModel = "net.ut11.ccmp.blaulicht.features.settings.ringtone.RingtoneDialogViewModel";

      static String net_ut11_ccmp_blaulicht_features_alarmdetail_feed_FeedViewModel = "net.ut11.ccmp.blaulicht.features.alarmdetail.feed.FeedViewModel";

      static String net_ut11_ccmp_blaulicht_features_availability_periods_dialog_RecurringPeriodPickerDialogViewModel = "net.ut11.ccmp.blaulicht.features.availability.periods.dialog.RecurringPeriodPickerDialogViewModel";

      static String net_ut11_ccmp_blaulicht_features_appointments_CalendarViewModel = "net.ut11.ccmp.blaulicht.features.appointments.CalendarViewModel";

      static String net_ut11_ccmp_blaulicht_features_contacts_ContactsViewModel = "net.ut11.ccmp.blaulicht.features.contacts.ContactsViewModel";

      static String net_ut11_ccmp_blaulicht_features_availability_AvailabilityDetailsViewModel = "net.ut11.ccmp.blaulicht.features.availability.AvailabilityDetailsViewModel";

      static String net_ut11_ccmp_blaulicht_features_settings_MainSettingsViewModel = "net.ut11.ccmp.blaulicht.features.settings.MainSettingsViewModel";

      static String net_ut11_ccmp_blaulicht_features_gcm_popup_PopupViewModel = "net.ut11.ccmp.blaulicht.features.gcm.popup.PopupViewModel";

      static String net_ut11_ccmp_blaulicht_features_alarmdetail_detail_AlarmDetailViewModel = "net.ut11.ccmp.blaulicht.features.alarmdetail.detail.AlarmDetailViewModel";

      static String net_ut11_ccmp_blaulicht_features_settings_profiles_ProfilesViewModel = "net.ut11.ccmp.blaulicht.features.settings.profiles.ProfilesViewModel";

      static String net_ut11_ccmp_blaulicht_base_BaseFragmentViewModel = "net.ut11.ccmp.blaulicht.base.BaseFragmentViewModel";

      static String net_ut11_ccmp_blaulicht_features_settings_silenttime_SilentTimeViewModel = "net.ut11.ccmp.blaulicht.features.settings.silenttime.SilentTimeViewModel";

      static String net_ut11_ccmp_blaulicht_main_MainActivityViewModel = "net.ut11.ccmp.blaulicht.main.MainActivityViewModel";

      static String net_ut11_ccmp_blaulicht_features_settings_groups_GroupSelectionProfileViewModel = "net.ut11.ccmp.blaulicht.features.settings.groups.GroupSelectionProfileViewModel";

      static String net_ut11_ccmp_blaulicht_features_alarmlist_AlarmListViewModel = "net.ut11.ccmp.blaulicht.features.alarmlist.AlarmListViewModel";

      static String net_ut11_ccmp_blaulicht_features_newalarm_CreateAlarmOrInfoViewModel = "net.ut11.ccmp.blaulicht.features.newalarm.CreateAlarmOrInfoViewModel";

      static String net_ut11_ccmp_blaulicht_features_availability_customerselection_AvailabilityCustomerSelectionViewModel = "net.ut11.ccmp.blaulicht.features.availability.customerselection.AvailabilityCustomerSelectionViewModel";

      static String net_ut11_ccmp_blaulicht_features_login_LoginViewModel = "net.ut11.ccmp.blaulicht.features.login.LoginViewModel";

      static String net_ut11_ccmp_blaulicht_features_settings_customnotificationprofiles_CustomNotificationProfileSettingsViewModel = "net.ut11.ccmp.blaulicht.features.settings.customnotificationprofiles.CustomNotificationProfileSettingsViewModel";

      static String net_ut11_ccmp_blaulicht_features_alarmdetail_dashboard_DashboardViewModel = "net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard.DashboardViewModel";

      static String net_ut11_ccmp_blaulicht_features_locationselection_LocationSelectionMapViewModel = "net.ut11.ccmp.blaulicht.features.locationselection.LocationSelectionMapViewModel";

      @KeepFieldType
      RingtoneDialogViewModel net_ut11_ccmp_blaulicht_features_settings_ringtone_RingtoneDialogViewModel2;

      @KeepFieldType
      FeedViewModel net_ut11_ccmp_blaulicht_features_alarmdetail_feed_FeedViewModel2;

      @KeepFieldType
      RecurringPeriodPickerDialogViewModel net_ut11_ccmp_blaulicht_features_availability_periods_dialog_RecurringPeriodPickerDialogViewModel2;

      @KeepFieldType
      CalendarViewModel net_ut11_ccmp_blaulicht_features_appointments_CalendarViewModel2;

      @KeepFieldType
      ContactsViewModel net_ut11_ccmp_blaulicht_features_contacts_ContactsViewModel2;

      @KeepFieldType
      AvailabilityDetailsViewModel net_ut11_ccmp_blaulicht_features_availability_AvailabilityDetailsViewModel2;

      @KeepFieldType
      MainSettingsViewModel net_ut11_ccmp_blaulicht_features_settings_MainSettingsViewModel2;

      @KeepFieldType
      PopupViewModel net_ut11_ccmp_blaulicht_features_gcm_popup_PopupViewModel2;

      @KeepFieldType
      AlarmDetailViewModel net_ut11_ccmp_blaulicht_features_alarmdetail_detail_AlarmDetailViewModel2;

      @KeepFieldType
      ProfilesViewModel net_ut11_ccmp_blaulicht_features_settings_profiles_ProfilesViewModel2;

      @KeepFieldType
      BaseFragmentViewModel net_ut11_ccmp_blaulicht_base_BaseFragmentViewModel2;

      @KeepFieldType
      SilentTimeViewModel net_ut11_ccmp_blaulicht_features_settings_silenttime_SilentTimeViewModel2;

      @KeepFieldType
      MainActivityViewModel net_ut11_ccmp_blaulicht_main_MainActivityViewModel2;

      @KeepFieldType
      GroupSelectionProfileViewModel net_ut11_ccmp_blaulicht_features_settings_groups_GroupSelectionProfileViewModel2;

      @KeepFieldType
      AlarmListViewModel net_ut11_ccmp_blaulicht_features_alarmlist_AlarmListViewModel2;

      @KeepFieldType
      CreateAlarmOrInfoViewModel net_ut11_ccmp_blaulicht_features_newalarm_CreateAlarmOrInfoViewModel2;

      @KeepFieldType
      AvailabilityCustomerSelectionViewModel net_ut11_ccmp_blaulicht_features_availability_customerselection_AvailabilityCustomerSelectionViewModel2;

      @KeepFieldType
      LoginViewModel net_ut11_ccmp_blaulicht_features_login_LoginViewModel2;

      @KeepFieldType
      CustomNotificationProfileSettingsViewModel net_ut11_ccmp_blaulicht_features_settings_customnotificationprofiles_CustomNotificationProfileSettingsViewModel2;

      @KeepFieldType
      DashboardViewModel net_ut11_ccmp_blaulicht_features_alarmdetail_dashboard_DashboardViewModel2;

      @KeepFieldType
      LocationSelectionMapViewModel net_ut11_ccmp_blaulicht_features_locationselection_LocationSelectionMapViewModel2;
    }
  }

  private static final class ViewModelCImpl extends BlaulichtApp_HiltComponents.ViewModelC {
    private final SavedStateHandle savedStateHandle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<AlarmDetailViewModel> alarmDetailViewModelProvider;

    private Provider<AlarmListViewModel> alarmListViewModelProvider;

    private Provider<AvailabilityCustomerSelectionViewModel> availabilityCustomerSelectionViewModelProvider;

    private Provider<AvailabilityDetailsViewModel> availabilityDetailsViewModelProvider;

    private Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

    private Provider<CalendarViewModel> calendarViewModelProvider;

    private Provider<ContactsViewModel> contactsViewModelProvider;

    private Provider<CreateAlarmOrInfoViewModel> createAlarmOrInfoViewModelProvider;

    private Provider<CustomNotificationProfileSettingsViewModel> customNotificationProfileSettingsViewModelProvider;

    private Provider<DashboardViewModel> dashboardViewModelProvider;

    private Provider<FeedViewModel> feedViewModelProvider;

    private Provider<GroupSelectionProfileViewModel> groupSelectionProfileViewModelProvider;

    private Provider<LocationSelectionMapViewModel> locationSelectionMapViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MainActivityViewModel> mainActivityViewModelProvider;

    private Provider<MainSettingsViewModel> mainSettingsViewModelProvider;

    private Provider<PopupViewModel> popupViewModelProvider;

    private Provider<ProfilesViewModel> profilesViewModelProvider;

    private Provider<RecurringPeriodPickerDialogViewModel> recurringPeriodPickerDialogViewModelProvider;

    private Provider<RingtoneDialogViewModel> ringtoneDialogViewModelProvider;

    private Provider<SilentTimeViewModel> silentTimeViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    private SendFamilySms sendFamilySms() {
      return new SendFamilySms(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideDatabaseProvider.get());
    }

    private AlarmRepository alarmRepository() {
      return new AlarmRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.providesGsonProvider.get(), sendFamilySms());
    }

    private AvailabilityRepository availabilityRepository() {
      return new AvailabilityRepository(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.provideDatabaseProvider.get());
    }

    private AppointmentRepository appointmentRepository() {
      return new AppointmentRepository(singletonCImpl.provideDatabaseProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideApiServiceProvider.get());
    }

    private ContactsRepository contactsRepository() {
      return new ContactsRepository(singletonCImpl.provideDatabaseProvider.get());
    }

    private FeedRepository feedRepository() {
      return new FeedRepository(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.providesGsonProvider.get(), singletonCImpl.provideDatabaseProvider.get());
    }

    private SettingsRepository settingsRepository() {
      return new SettingsRepository(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.provideSettingsProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.alarmDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.alarmListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.availabilityCustomerSelectionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.availabilityDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.baseFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.calendarViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.contactsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.createAlarmOrInfoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.customNotificationProfileSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.dashboardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.feedViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.groupSelectionProfileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.locationSelectionMapViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.mainActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.mainSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.popupViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.profilesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.recurringPeriodPickerDialogViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.ringtoneDialogViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.silentTimeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(21).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_alarmdetail_detail_AlarmDetailViewModel, ((Provider) alarmDetailViewModelProvider)).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_alarmlist_AlarmListViewModel, ((Provider) alarmListViewModelProvider)).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_availability_customerselection_AvailabilityCustomerSelectionViewModel, ((Provider) availabilityCustomerSelectionViewModelProvider)).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_availability_AvailabilityDetailsViewModel, ((Provider) availabilityDetailsViewModelProvider)).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_base_BaseFragmentViewModel, ((Provider) baseFragmentViewModelProvider)).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_appointments_CalendarViewModel, ((Provider) calendarViewModelProvider)).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_contacts_ContactsViewModel, ((Provider) contactsViewModelProvider)).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_newalarm_CreateAlarmOrInfoViewModel, ((Provider) createAlarmOrInfoViewModelProvider)).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_settings_customnotificationprofiles_CustomNotificationProfileSettingsViewModel, ((Provider) customNotificationProfileSettingsViewModelProvider)).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_alarmdetail_dashboard_DashboardViewModel, ((Provider) dashboardViewModelProvider)).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_alarmdetail_feed_FeedViewModel, ((Provider) feedViewModelProvider)).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_settings_groups_GroupSelectionProfileViewModel, ((Provider) groupSelectionProfileViewModelProvider)).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_locationselection_LocationSelectionMapViewModel, ((Provider) locationSelectionMapViewModelProvider)).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_login_LoginViewModel, ((Provider) loginViewModelProvider)).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_main_MainActivityViewModel, ((Provider) mainActivityViewModelProvider)).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_settings_MainSettingsViewModel, ((Provider) mainSettingsViewModelProvider)).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_gcm_popup_PopupViewModel, ((Provider) popupViewModelProvider)).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_settings_profiles_ProfilesViewModel, ((Provider) profilesViewModelProvider)).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_availability_periods_dialog_RecurringPeriodPickerDialogViewModel, ((Provider) recurringPeriodPickerDialogViewModelProvider)).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_settings_ringtone_RingtoneDialogViewModel, ((Provider) ringtoneDialogViewModelProvider)).put(LazyClassKeyProvider.net_ut11_ccmp_blaulicht_features_settings_silenttime_SilentTimeViewModel, ((Provider) silentTimeViewModelProvider)).build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.<Class<?>, Object>emptyMap();
    }

    @IdentifierNameString
    private static final class LazyClassKeyProvider {
      static String net_ut11_ccmp_blaulicht_features_gcm_popup_PopupViewModel = "net.ut11.ccmp.blaulicht.features.gcm.popup.PopupViewModel";

      static String net_ut11_ccmp_blaulicht_features_settings_profiles_ProfilesViewModel = "net.ut11.ccmp.blaulicht.features.settings.profiles.ProfilesViewModel";

      static String net_ut11_ccmp_blaulicht_features_settings_customnotificationprofiles_CustomNotificationProfileSettingsViewModel = "net.ut11.ccmp.blaulicht.features.settings.customnotificationprofiles.CustomNotificationProfileSettingsViewModel";

      static String net_ut11_ccmp_blaulicht_features_alarmdetail_detail_AlarmDetailViewModel = "net.ut11.ccmp.blaulicht.features.alarmdetail.detail.AlarmDetailViewModel";

      static String net_ut11_ccmp_blaulicht_features_availability_customerselection_AvailabilityCustomerSelectionViewModel = "net.ut11.ccmp.blaulicht.features.availability.customerselection.AvailabilityCustomerSelectionViewModel";

      static String net_ut11_ccmp_blaulicht_features_alarmlist_AlarmListViewModel = "net.ut11.ccmp.blaulicht.features.alarmlist.AlarmListViewModel";

      static String net_ut11_ccmp_blaulicht_features_appointments_CalendarViewModel = "net.ut11.ccmp.blaulicht.features.appointments.CalendarViewModel";

      static String net_ut11_ccmp_blaulicht_features_alarmdetail_feed_FeedViewModel = "net.ut11.ccmp.blaulicht.features.alarmdetail.feed.FeedViewModel";

      static String net_ut11_ccmp_blaulicht_features_newalarm_CreateAlarmOrInfoViewModel = "net.ut11.ccmp.blaulicht.features.newalarm.CreateAlarmOrInfoViewModel";

      static String net_ut11_ccmp_blaulicht_features_locationselection_LocationSelectionMapViewModel = "net.ut11.ccmp.blaulicht.features.locationselection.LocationSelectionMapViewModel";

      static String net_ut11_ccmp_blaulicht_features_settings_ringtone_RingtoneDialogViewModel = "net.ut11.ccmp.blaulicht.features.settings.ringtone.RingtoneDialogViewModel";

      static String net_ut11_ccmp_blaulicht_features_availability_AvailabilityDetailsViewModel = "net.ut11.ccmp.blaulicht.features.availability.AvailabilityDetailsViewModel";

      static String net_ut11_ccmp_blaulicht_main_MainActivityViewModel = "net.ut11.ccmp.blaulicht.main.MainActivityViewModel";

      static String net_ut11_ccmp_blaulicht_features_settings_MainSettingsViewModel = "net.ut11.ccmp.blaulicht.features.settings.MainSettingsViewModel";

      static String net_ut11_ccmp_blaulicht_features_availability_periods_dialog_RecurringPeriodPickerDialogViewModel = "net.ut11.ccmp.blaulicht.features.availability.periods.dialog.RecurringPeriodPickerDialogViewModel";

      static String net_ut11_ccmp_blaulicht_features_contacts_ContactsViewModel = "net.ut11.ccmp.blaulicht.features.contacts.ContactsViewModel";

      static String net_ut11_ccmp_blaulicht_features_alarmdetail_dashboard_DashboardViewModel = "net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard.DashboardViewModel";

      static String net_ut11_ccmp_blaulicht_base_BaseFragmentViewModel = "net.ut11.ccmp.blaulicht.base.BaseFragmentViewModel";

      static String net_ut11_ccmp_blaulicht_features_settings_groups_GroupSelectionProfileViewModel = "net.ut11.ccmp.blaulicht.features.settings.groups.GroupSelectionProfileViewModel";

      static String net_ut11_ccmp_blaulicht_features_settings_silenttime_SilentTimeViewModel = "net.ut11.ccmp.blaulicht.features.settings.silenttime.SilentTimeViewModel";

      static String net_ut11_ccmp_blaulicht_features_login_LoginViewModel = "net.ut11.ccmp.blaulicht.features.login.LoginViewModel";

      @KeepFieldType
      PopupViewModel net_ut11_ccmp_blaulicht_features_gcm_popup_PopupViewModel2;

      @KeepFieldType
      ProfilesViewModel net_ut11_ccmp_blaulicht_features_settings_profiles_ProfilesViewModel2;

      @KeepFieldType
      CustomNotificationProfileSettingsViewModel net_ut11_ccmp_blaulicht_features_settings_customnotificationprofiles_CustomNotificationProfileSettingsViewModel2;

      @KeepFieldType
      AlarmDetailViewModel net_ut11_ccmp_blaulicht_features_alarmdetail_detail_AlarmDetailViewModel2;

      @KeepFieldType
      AvailabilityCustomerSelectionViewModel net_ut11_ccmp_blaulicht_features_availability_customerselection_AvailabilityCustomerSelectionViewModel2;

      @KeepFieldType
      AlarmListViewModel net_ut11_ccmp_blaulicht_features_alarmlist_AlarmListViewModel2;

      @KeepFieldType
      CalendarViewModel net_ut11_ccmp_blaulicht_features_appointments_CalendarViewModel2;

      @KeepFieldType
      FeedViewModel net_ut11_ccmp_blaulicht_features_alarmdetail_feed_FeedViewModel2;

      @KeepFieldType
      CreateAlarmOrInfoViewModel net_ut11_ccmp_blaulicht_features_newalarm_CreateAlarmOrInfoViewModel2;

      @KeepFieldType
      LocationSelectionMapViewModel net_ut11_ccmp_blaulicht_features_locationselection_LocationSelectionMapViewModel2;

      @KeepFieldType
      RingtoneDialogViewModel net_ut11_ccmp_blaulicht_features_settings_ringtone_RingtoneDialogViewModel2;

      @KeepFieldType
      AvailabilityDetailsViewModel net_ut11_ccmp_blaulicht_features_availability_AvailabilityDetailsViewModel2;

      @KeepFieldType
      MainActivityViewModel net_ut11_ccmp_blaulicht_main_MainActivityViewModel2;

      @KeepFieldType
      MainSettingsViewModel net_ut11_ccmp_blaulicht_features_settings_MainSettingsViewModel2;

      @KeepFieldType
      RecurringPeriodPickerDialogViewModel net_ut11_ccmp_blaulicht_features_availability_periods_dialog_RecurringPeriodPickerDialogViewModel2;

      @KeepFieldType
      ContactsViewModel net_ut11_ccmp_blaulicht_features_contacts_ContactsViewModel2;

      @KeepFieldType
      DashboardViewModel net_ut11_ccmp_blaulicht_features_alarmdetail_dashboard_DashboardViewModel2;

      @KeepFieldType
      BaseFragmentViewModel net_ut11_ccmp_blaulicht_base_BaseFragmentViewModel2;

      @KeepFieldType
      GroupSelectionProfileViewModel net_ut11_ccmp_blaulicht_features_settings_groups_GroupSelectionProfileViewModel2;

      @KeepFieldType
      SilentTimeViewModel net_ut11_ccmp_blaulicht_features_settings_silenttime_SilentTimeViewModel2;

      @KeepFieldType
      LoginViewModel net_ut11_ccmp_blaulicht_features_login_LoginViewModel2;
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // net.ut11.ccmp.blaulicht.features.alarmdetail.detail.AlarmDetailViewModel 
          return (T) new AlarmDetailViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, viewModelCImpl.alarmRepository());

          case 1: // net.ut11.ccmp.blaulicht.features.alarmlist.AlarmListViewModel 
          return (T) new AlarmListViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.alarmRepository());

          case 2: // net.ut11.ccmp.blaulicht.features.availability.customerselection.AvailabilityCustomerSelectionViewModel 
          return (T) new AvailabilityCustomerSelectionViewModel(viewModelCImpl.availabilityRepository());

          case 3: // net.ut11.ccmp.blaulicht.features.availability.AvailabilityDetailsViewModel 
          return (T) new AvailabilityDetailsViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.availabilityRepository(), singletonCImpl.provideSettingsProvider.get());

          case 4: // net.ut11.ccmp.blaulicht.base.BaseFragmentViewModel 
          return (T) new BaseFragmentViewModel(viewModelCImpl.savedStateHandle);

          case 5: // net.ut11.ccmp.blaulicht.features.appointments.CalendarViewModel 
          return (T) new CalendarViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, viewModelCImpl.appointmentRepository(), singletonCImpl.provideSettingsProvider.get());

          case 6: // net.ut11.ccmp.blaulicht.features.contacts.ContactsViewModel 
          return (T) new ContactsViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.contactsRepository());

          case 7: // net.ut11.ccmp.blaulicht.features.newalarm.CreateAlarmOrInfoViewModel 
          return (T) new CreateAlarmOrInfoViewModel(singletonCImpl.provideSettingsProvider.get(), singletonCImpl.provideApiServiceProvider.get(), viewModelCImpl.alarmRepository());

          case 8: // net.ut11.ccmp.blaulicht.features.settings.customnotificationprofiles.CustomNotificationProfileSettingsViewModel 
          return (T) new CustomNotificationProfileSettingsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, singletonCImpl.provideSettingsProvider.get(), singletonCImpl.provideDatabaseProvider.get());

          case 9: // net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard.DashboardViewModel 
          return (T) new DashboardViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, viewModelCImpl.alarmRepository());

          case 10: // net.ut11.ccmp.blaulicht.features.alarmdetail.feed.FeedViewModel 
          return (T) new FeedViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.feedRepository());

          case 11: // net.ut11.ccmp.blaulicht.features.settings.groups.GroupSelectionProfileViewModel 
          return (T) new GroupSelectionProfileViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.provideSettingsProvider.get());

          case 12: // net.ut11.ccmp.blaulicht.features.locationselection.LocationSelectionMapViewModel 
          return (T) new LocationSelectionMapViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle);

          case 13: // net.ut11.ccmp.blaulicht.features.login.LoginViewModel 
          return (T) new LoginViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, singletonCImpl.provideApiServiceProvider.get());

          case 14: // net.ut11.ccmp.blaulicht.main.MainActivityViewModel 
          return (T) new MainActivityViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideSettingsProvider.get(), viewModelCImpl.availabilityRepository(), viewModelCImpl.alarmRepository(), viewModelCImpl.appointmentRepository(), viewModelCImpl.settingsRepository(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 15: // net.ut11.ccmp.blaulicht.features.settings.MainSettingsViewModel 
          return (T) new MainSettingsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideDatabaseProvider.get());

          case 16: // net.ut11.ccmp.blaulicht.features.gcm.popup.PopupViewModel 
          return (T) new PopupViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, singletonCImpl.provideSettingsProvider.get(), viewModelCImpl.alarmRepository());

          case 17: // net.ut11.ccmp.blaulicht.features.settings.profiles.ProfilesViewModel 
          return (T) new ProfilesViewModel(singletonCImpl.provideSettingsProvider.get(), singletonCImpl.provideDatabaseProvider.get());

          case 18: // net.ut11.ccmp.blaulicht.features.availability.periods.dialog.RecurringPeriodPickerDialogViewModel 
          return (T) new RecurringPeriodPickerDialogViewModel(viewModelCImpl.availabilityRepository());

          case 19: // net.ut11.ccmp.blaulicht.features.settings.ringtone.RingtoneDialogViewModel 
          return (T) new RingtoneDialogViewModel(viewModelCImpl.savedStateHandle, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 20: // net.ut11.ccmp.blaulicht.features.settings.silenttime.SilentTimeViewModel 
          return (T) new SilentTimeViewModel(viewModelCImpl.savedStateHandle, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesGsonProvider.get());

          default: throw new AssertionError(id);
        }
      }
    }
  }

  private static final class ActivityRetainedCImpl extends BlaulichtApp_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  private static final class ServiceCImpl extends BlaulichtApp_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    @Override
    public void injectMyGcmListenerService(MyGcmListenerService myGcmListenerService) {
      injectMyGcmListenerService2(myGcmListenerService);
    }

    @CanIgnoreReturnValue
    private MyGcmListenerService injectMyGcmListenerService2(MyGcmListenerService instance) {
      MyGcmListenerService_MembersInjector.injectApiMethods(instance, singletonCImpl.provideApiServiceProvider.get());
      return instance;
    }
  }

  private static final class SingletonCImpl extends BlaulichtApp_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    private Provider<Gson> providesGsonProvider;

    private Provider<BlaulichtSettings> provideSettingsProvider;

    private Provider<HttpLoggingInterceptor> providesHttpLoggingInterceptorProvider;

    private Provider<OkHttpClient> providesOkHttpClientProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<ApiMethods> provideApiServiceProvider;

    private Provider<BlaulichtDatabase> provideDatabaseProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      this.providesGsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonCImpl, 1));
      this.provideSettingsProvider = DoubleCheck.provider(new SwitchingProvider<BlaulichtSettings>(singletonCImpl, 0));
      this.providesHttpLoggingInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<HttpLoggingInterceptor>(singletonCImpl, 5));
      this.providesOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 4));
      this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 3));
      this.provideApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<ApiMethods>(singletonCImpl, 2));
      this.provideDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<BlaulichtDatabase>(singletonCImpl, 6));
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    @Override
    public void injectBlaulichtApp(BlaulichtApp blaulichtApp) {
      injectBlaulichtApp2(blaulichtApp);
    }

    @CanIgnoreReturnValue
    private BlaulichtApp injectBlaulichtApp2(BlaulichtApp instance) {
      BlaulichtApp_MembersInjector.injectMSettings(instance, provideSettingsProvider.get());
      BlaulichtApp_MembersInjector.injectApiRequests(instance, provideApiServiceProvider.get());
      BlaulichtApp_MembersInjector.injectGson(instance, providesGsonProvider.get());
      BlaulichtApp_MembersInjector.injectDatabase(instance, provideDatabaseProvider.get());
      return instance;
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // net.ut11.ccmp.blaulicht.features.settings.settings.BlaulichtSettings 
          return (T) SettingsModule_ProvideSettingsFactory.provideSettings(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesGsonProvider.get());

          case 1: // com.google.gson.Gson 
          return (T) ApiModule_ProvidesGsonFactory.providesGson();

          case 2: // net.ut11.ccmp.blaulicht.network.ApiMethods 
          return (T) ApiModule_ProvideApiServiceFactory.provideApiService(singletonCImpl.provideRetrofitProvider.get());

          case 3: // retrofit2.Retrofit 
          return (T) ApiModule_ProvideRetrofitFactory.provideRetrofit(singletonCImpl.providesOkHttpClientProvider.get(), singletonCImpl.providesGsonProvider.get());

          case 4: // okhttp3.OkHttpClient 
          return (T) ApiModule_ProvidesOkHttpClientFactory.providesOkHttpClient(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesHttpLoggingInterceptorProvider.get());

          case 5: // okhttp3.logging.HttpLoggingInterceptor 
          return (T) ApiModule_ProvidesHttpLoggingInterceptorFactory.providesHttpLoggingInterceptor();

          case 6: // net.ut11.ccmp.blaulicht.database.BlaulichtDatabase 
          return (T) DatabaseModule_ProvideDatabaseFactory.provideDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          default: throw new AssertionError(id);
        }
      }
    }
  }
}
