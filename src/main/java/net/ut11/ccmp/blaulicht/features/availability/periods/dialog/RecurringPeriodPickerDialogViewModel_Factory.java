package net.ut11.ccmp.blaulicht.features.availability.periods.dialog;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import javax.inject.Provider;
import net.ut11.ccmp.blaulicht.repository.AvailabilityRepository;

@ScopeMetadata
@QualifierMetadata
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
public final class RecurringPeriodPickerDialogViewModel_Factory implements Factory<RecurringPeriodPickerDialogViewModel> {
  private final Provider<AvailabilityRepository> availabilityRepositoryProvider;

  public RecurringPeriodPickerDialogViewModel_Factory(
      Provider<AvailabilityRepository> availabilityRepositoryProvider) {
    this.availabilityRepositoryProvider = availabilityRepositoryProvider;
  }

  @Override
  public RecurringPeriodPickerDialogViewModel get() {
    return newInstance(availabilityRepositoryProvider.get());
  }

  public static RecurringPeriodPickerDialogViewModel_Factory create(
      Provider<AvailabilityRepository> availabilityRepositoryProvider) {
    return new RecurringPeriodPickerDialogViewModel_Factory(availabilityRepositoryProvider);
  }

  public static RecurringPeriodPickerDialogViewModel newInstance(
      AvailabilityRepository availabilityRepository) {
    return new RecurringPeriodPickerDialogViewModel(availabilityRepository);
  }
}
