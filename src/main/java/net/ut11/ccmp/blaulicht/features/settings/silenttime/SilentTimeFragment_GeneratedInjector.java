/*
 * Declares a hook for injecting dependencies into a SilentTimeFragment instance.
 */
package net.ut11.ccmp.blaulicht.features.settings.silenttime;

public interface SilentTimeFragment_GeneratedInjector {
  void injectSilentTimeFragment(SilentTimeFragment silentTimeFragment);
}
