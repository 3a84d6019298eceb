/*
 * Builds CreateAlarmOrInfoViewModel instances for Dagger. Three providers are stored once, for
 * settings, API methods and the alarm repository. Each get() pulls one value from each provider in
 * that order and hands them to newInstance, which calls the view model's constructor. So every
 * get() yields a new view model.
 */
package net.ut11.ccmp.blaulicht.features.newalarm;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ut11.ccmp.blaulicht.features.settings.settings.BlaulichtSettings;
import net.ut11.ccmp.blaulicht.network.ApiMethods;
import net.ut11.ccmp.blaulicht.repository.AlarmRepository;

public final class CreateAlarmOrInfoViewModel_Factory implements Factory<CreateAlarmOrInfoViewModel> {
  private final Provider<BlaulichtSettings> blaulichtSettingsProvider;

  private final Provider<ApiMethods> apiMethodsProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  public CreateAlarmOrInfoViewModel_Factory(
      Provider<BlaulichtSettings> blaulichtSettingsProvider, Provider<ApiMethods> apiMethodsProvider,
      Provider<AlarmRepository> alarmRepositoryProvider) {
    this.blaulichtSettingsProvider = blaulichtSettingsProvider;
    this.apiMethodsProvider = apiMethodsProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
  }

  /**
   * The dependencies are resolved at call time, not at factory construction, so each view model
   * sees whatever the providers return at that moment.
   */
  @Override
  public CreateAlarmOrInfoViewModel get() {
    return newInstance(blaulichtSettingsProvider.get(), apiMethodsProvider.get(), alarmRepositoryProvider.get());
  }

  /**
   * Static creation path that is equivalent to the public constructor with the same providers.
   */
  public static CreateAlarmOrInfoViewModel_Factory create(
      Provider<BlaulichtSettings> blaulichtSettingsProvider, Provider<ApiMethods> apiMethodsProvider,
      Provider<AlarmRepository> alarmRepositoryProvider) {
    return new CreateAlarmOrInfoViewModel_Factory(blaulichtSettingsProvider, apiMethodsProvider, alarmRepositoryProvider);
  }

  /**
   * Builds the view model directly from already resolved values, skipping the providers.
   */
  public static CreateAlarmOrInfoViewModel newInstance(BlaulichtSettings blaulichtSettings,
      ApiMethods apiMethods, AlarmRepository alarmRepository) {
    return new CreateAlarmOrInfoViewModel(blaulichtSettings, apiMethods, alarmRepository);
  }
}
