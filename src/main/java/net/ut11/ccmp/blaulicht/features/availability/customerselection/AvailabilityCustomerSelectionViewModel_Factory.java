/*
 * Builds AvailabilityCustomerSelectionViewModel for Dagger from a single AvailabilityRepository
 * Provider. get() resolves the provider on each call and passes the result to newInstance, which
 * runs the constructor.
 */
package net.ut11.ccmp.blaulicht.features.availability.customerselection;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ut11.ccmp.blaulicht.repository.AvailabilityRepository;

public final class AvailabilityCustomerSelectionViewModel_Factory implements Factory<AvailabilityCustomerSelectionViewModel> {
  private final Provider<AvailabilityRepository> availabilityRepositoryProvider;

  public AvailabilityCustomerSelectionViewModel_Factory(
      Provider<AvailabilityRepository> availabilityRepositoryProvider) {
    this.availabilityRepositoryProvider = availabilityRepositoryProvider;
  }

  @Override
  public AvailabilityCustomerSelectionViewModel get() {
    return newInstance(availabilityRepositoryProvider.get());
  }

  /**
   * Only stores the provider, so the repository is not requested until get() runs.
   */
  public static AvailabilityCustomerSelectionViewModel_Factory create(
      Provider<AvailabilityRepository> availabilityRepositoryProvider) {
    return new AvailabilityCustomerSelectionViewModel_Factory(availabilityRepositoryProvider);
  }

  /**
   * Can be used directly when a repository is already at hand, bypassing the Provider entirely.
   */
  public static AvailabilityCustomerSelectionViewModel newInstance(
      AvailabilityRepository availabilityRepository) {
    return new AvailabilityCustomerSelectionViewModel(availabilityRepository);
  }
}
