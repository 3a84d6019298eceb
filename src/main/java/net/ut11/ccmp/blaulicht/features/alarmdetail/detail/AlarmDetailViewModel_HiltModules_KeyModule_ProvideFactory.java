/*
 * Exposes KeyModule's constant true as a Dagger Factory<Boolean>. get() and the static provide()
 * both forward to the module method, and create() hands back one shared instance.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail;

import dagger.internal.Factory;

public final class AlarmDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AlarmDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AlarmDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Nested holder class, so the single instance is built only when create() first touches
     * InstanceHolder.
     */
    private static final AlarmDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AlarmDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
