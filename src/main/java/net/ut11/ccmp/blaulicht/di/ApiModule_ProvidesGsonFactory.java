/*
 * Supplies a Gson instance by asking the shared ApiModule object for one and rejecting a null
 * result; create always returns one shared factory because the factory holds no state.
 */
package net.ut11.ccmp.blaulicht.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvidesGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    // Delegates to the static method so injected and direct callers both go through the same null
    // check.
    return providesGson();
  }

  public static ApiModule_ProvidesGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson providesGson() {
    // checkNotNullFromProvides throws if the module returns null, so a missing Gson fails here
    // rather than later at its first use.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.providesGson());
  }

  /**
   * The nested holder delays building the single instance until create first touches it, and class
   * loading makes that one-time step thread-safe.
   */
  private static final class InstanceHolder {
    private static final ApiModule_ProvidesGsonFactory INSTANCE = new ApiModule_ProvidesGsonFactory();
  }
}
