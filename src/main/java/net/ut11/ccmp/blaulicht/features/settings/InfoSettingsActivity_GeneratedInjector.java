/*
 * Declares one method through which an InfoSettingsActivity instance receives its dependencies.
 */
package net.ut11.ccmp.blaulicht.features.settings;

public interface InfoSettingsActivity_GeneratedInjector {
  void injectInfoSettingsActivity(InfoSettingsActivity infoSettingsActivity);
}
