/*
 * Supplies KeyModule's constant true for AlarmListViewModel. The factory holds no state, so
 * create() returns one shared instance, which the holder class builds lazily on first use.
 */
package net.ut11.ccmp.blaulicht.features.alarmlist;

import dagger.internal.Factory;

public final class AlarmListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AlarmListViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AlarmListViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AlarmListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AlarmListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
