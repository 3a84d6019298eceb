/*
 * Builds ContactsViewModel instances for Dagger. The factory holds two providers, and on each get
 * call it pulls a SavedStateHandle and a ContactsRepository from them and passes both through
 * newInstance to the constructor. The static create method wraps providers into a factory, while
 * newInstance builds a view model straight from values already resolved.
 */
package net.ut11.ccmp.blaulicht.features.contacts;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ut11.ccmp.blaulicht.repository.ContactsRepository;

public final class ContactsViewModel_Factory implements Factory<ContactsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ContactsRepository> contactsRepositoryProvider;

  public ContactsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ContactsRepository> contactsRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.contactsRepositoryProvider = contactsRepositoryProvider;
  }

  @Override
  public ContactsViewModel get() {
    // Both providers are queried on every call, so each get returns a new view model.
    return newInstance(savedStateHandleProvider.get(), contactsRepositoryProvider.get());
  }

  public static ContactsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ContactsRepository> contactsRepositoryProvider) {
    return new ContactsViewModel_Factory(savedStateHandleProvider, contactsRepositoryProvider);
  }

  public static ContactsViewModel newInstance(SavedStateHandle savedStateHandle,
      ContactsRepository contactsRepository) {
    return new ContactsViewModel(savedStateHandle, contactsRepository);
  }
}
