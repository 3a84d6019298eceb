/*
 * Exposes KeyModule's constant true as a Dagger Factory of Boolean. create returns one shared
 * instance kept in a nested holder class, which the JVM initializes on first access, and get boxes
 * the value returned by provide.
 */
package net.ut11.ccmp.blaulicht.features.settings.ringtone;

import dagger.internal.Factory;

public final class RingtoneDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RingtoneDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RingtoneDialogViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final RingtoneDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RingtoneDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
