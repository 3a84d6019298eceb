/*
 * Dagger factory that builds a FeedViewModel from a SavedStateHandle and a FeedRepository. Each
 * dependency comes from its own provider. The instance get and the static create and newInstance
 * methods share one construction path.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.feed;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ut11.ccmp.blaulicht.repository.FeedRepository;

public final class FeedViewModel_Factory implements Factory<FeedViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FeedRepository> feedRepositoryProvider;

  public FeedViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FeedRepository> feedRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.feedRepositoryProvider = feedRepositoryProvider;
  }

  @Override
  public FeedViewModel get() {
    // Both providers are resolved on every call, so each get returns a new view model. The
    // argument order must match the FeedViewModel constructor.
    return newInstance(savedStateHandleProvider.get(), feedRepositoryProvider.get());
  }

  public static FeedViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FeedRepository> feedRepositoryProvider) {
    return new FeedViewModel_Factory(savedStateHandleProvider, feedRepositoryProvider);
  }

  /**
   * Direct construction path used by get, for callers that already hold both dependencies.
   */
  public static FeedViewModel newInstance(SavedStateHandle savedStateHandle,
      FeedRepository feedRepository) {
    return new FeedViewModel(savedStateHandle, feedRepository);
  }
}
