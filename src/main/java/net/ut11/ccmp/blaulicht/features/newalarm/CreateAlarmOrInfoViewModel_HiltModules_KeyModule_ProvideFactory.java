/*
 * Exposes KeyModule's boolean as a Dagger factory. get() and the static provide() both return
 * CreateAlarmOrInfoViewModel_HiltModules.KeyModule.provide(), which is true. create() hands out
 * one shared factory instance.
 */
package net.ut11.ccmp.blaulicht.features.newalarm;

import dagger.internal.Factory;

public final class CreateAlarmOrInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CreateAlarmOrInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CreateAlarmOrInfoViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder is initialised on first access, so the shared instance is built the first
   * time create() is called.
   */
  private static final class InstanceHolder {
    private static final CreateAlarmOrInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateAlarmOrInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
