/*
 * Dagger factory that builds a SendFamilySms from a Context and a BlaulichtDatabase. create wraps
 * the two providers, and get resolves both providers again on each call before passing the values
 * to newInstance.
 */
package net.ut11.ccmp.blaulicht.features.sms;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ut11.ccmp.blaulicht.database.BlaulichtDatabase;

public final class SendFamilySms_Factory implements Factory<SendFamilySms> {
  private final Provider<Context> contextProvider;

  private final Provider<BlaulichtDatabase> databaseProvider;

  public SendFamilySms_Factory(Provider<Context> contextProvider,
      Provider<BlaulichtDatabase> databaseProvider) {
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SendFamilySms get() {
    return newInstance(contextProvider.get(), databaseProvider.get());
  }

  public static SendFamilySms_Factory create(Provider<Context> contextProvider,
      Provider<BlaulichtDatabase> databaseProvider) {
    return new SendFamilySms_Factory(contextProvider, databaseProvider);
  }

  /**
   * Builds the object directly from values that are already resolved, without going through the
   * providers.
   */
  public static SendFamilySms newInstance(Context context, BlaulichtDatabase database) {
    return new SendFamilySms(context, database);
  }
}
