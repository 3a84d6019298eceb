/*
 * Declares a hook for injecting dependencies into a RingtoneDialog instance.
 */
package net.ut11.ccmp.blaulicht.features.settings.ringtone;

public interface RingtoneDialog_GeneratedInjector {
  void injectRingtoneDialog(RingtoneDialog ringtoneDialog);
}
