/*
 * Declares one method through which a MainSettingsFragment instance receives its dependencies.
 */
package net.ut11.ccmp.blaulicht.features.settings;

public interface MainSettingsFragment_GeneratedInjector {
  void injectMainSettingsFragment(MainSettingsFragment mainSettingsFragment);
}
