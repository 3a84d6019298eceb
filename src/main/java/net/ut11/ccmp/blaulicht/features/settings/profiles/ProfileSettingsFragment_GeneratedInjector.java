/*
 * Declares a hook for injecting dependencies into a ProfileSettingsFragment instance.
 */
package net.ut11.ccmp.blaulicht.features.settings.profiles;

public interface ProfileSettingsFragment_GeneratedInjector {
  void injectProfileSettingsFragment(ProfileSettingsFragment profileSettingsFragment);
}
