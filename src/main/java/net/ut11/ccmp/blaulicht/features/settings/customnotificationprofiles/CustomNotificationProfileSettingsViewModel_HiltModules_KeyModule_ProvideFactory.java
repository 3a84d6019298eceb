/*
 * Supplies the constant flag from CustomNotificationProfileSettingsViewModel_HiltModules.KeyModule
 * as a boxed Boolean, through one shared factory instance.
 */
package net.ut11.ccmp.blaulicht.features.settings.customnotificationprofiles;

import dagger.internal.Factory;

public final class CustomNotificationProfileSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive true returned by provide.
    return provide();
  }

  public static CustomNotificationProfileSettingsViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CustomNotificationProfileSettingsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is created when create first touches this class, and JVM class
   * initialization runs that only once.
   */
  private static final class InstanceHolder {
    private static final CustomNotificationProfileSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomNotificationProfileSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
