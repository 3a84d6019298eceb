/*
 * Dagger factory for ContactsRepository whose only dependency is the database; each get call reads
 * the provider and builds a new repository.
 */
package net.ut11.ccmp.blaulicht.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ut11.ccmp.blaulicht.database.BlaulichtDatabase;

public final class ContactsRepository_Factory implements Factory<ContactsRepository> {
  private final Provider<BlaulichtDatabase> blaulichtDatabaseProvider;

  public ContactsRepository_Factory(Provider<BlaulichtDatabase> blaulichtDatabaseProvider) {
    this.blaulichtDatabaseProvider = blaulichtDatabaseProvider;
  }

  @Override
  public ContactsRepository get() {
    return newInstance(blaulichtDatabaseProvider.get());
  }

  public static ContactsRepository_Factory create(
      Provider<BlaulichtDatabase> blaulichtDatabaseProvider) {
    return new ContactsRepository_Factory(blaulichtDatabaseProvider);
  }

  /**
   * Static path for building the repository from a database already at hand. get uses it, and it
   * also works without a provider.
   */
  public static ContactsRepository newInstance(BlaulichtDatabase blaulichtDatabase) {
    return new ContactsRepository(blaulichtDatabase);
  }
}
