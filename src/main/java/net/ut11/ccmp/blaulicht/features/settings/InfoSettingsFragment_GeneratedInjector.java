/*
 * Declares one method through which an InfoSettingsFragment instance receives its dependencies.
 */
package net.ut11.ccmp.blaulicht.features.settings;

public interface InfoSettingsFragment_GeneratedInjector {
  void injectInfoSettingsFragment(InfoSettingsFragment infoSettingsFragment);
}
