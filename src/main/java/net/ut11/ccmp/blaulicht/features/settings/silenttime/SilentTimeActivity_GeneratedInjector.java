/*
 * Declares a hook for injecting dependencies into a SilentTimeActivity instance.
 */
package net.ut11.ccmp.blaulicht.features.settings.silenttime;

public interface SilentTimeActivity_GeneratedInjector {
  void injectSilentTimeActivity(SilentTimeActivity silentTimeActivity);
}
