package net.ut11.ccmp.blaulicht.features.gcm.popup;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

import net.ut11.ccmp.blaulicht.features.settings.settings.BlaulichtSettings;
import net.ut11.ccmp.blaulicht.repository.AlarmRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PopupViewModel_Factory implements Factory<PopupViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<BlaulichtSettings> settingsProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  public PopupViewModel_Factory(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BlaulichtSettings> settingsProvider,
      Provider<AlarmRepository> alarmRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.settingsProvider = settingsProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
  }

  @Override
  public PopupViewModel get() {
    return newInstance(contextProvider.get(), savedStateHandleProvider.get(), settingsProvider.get(), alarmRepositoryProvider.get());
  }

  public static PopupViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BlaulichtSettings> settingsProvider,
      Provider<AlarmRepository> alarmRepositoryProvider) {
    return new PopupViewModel_Factory(contextProvider, savedStateHandleProvider, settingsProvider, alarmRepositoryProvider);
  }

  public static PopupViewModel newInstance(Context context, SavedStateHandle savedStateHandle,
      BlaulichtSettings settings, AlarmRepository alarmRepository) {
    return new PopupViewModel(context, savedStateHandle, settings, alarmRepository);
  }
}
