/*
 * Declares one method through which a ModeAndGeneralSettingsActivity instance receives its
 * dependencies.
 */
package net.ut11.ccmp.blaulicht.features.settings;

public interface ModeAndGeneralSettingsActivity_GeneratedInjector {
  void injectModeAndGeneralSettingsActivity(
      ModeAndGeneralSettingsActivity modeAndGeneralSettingsActivity);
}
