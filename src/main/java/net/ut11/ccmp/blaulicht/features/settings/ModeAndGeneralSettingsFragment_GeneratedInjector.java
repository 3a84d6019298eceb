/*
 * Declares one method through which a ModeAndGeneralSettingsFragment instance receives its
 * dependencies.
 */
package net.ut11.ccmp.blaulicht.features.settings;

public interface ModeAndGeneralSettingsFragment_GeneratedInjector {
  void injectModeAndGeneralSettingsFragment(
      ModeAndGeneralSettingsFragment modeAndGeneralSettingsFragment);
}
