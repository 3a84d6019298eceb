/*
 * Declares the single method that injects dependencies into a CreateAlarmOrInfoFragment instance.
 */
package net.ut11.ccmp.blaulicht.features.newalarm;

public interface CreateAlarmOrInfoFragment_GeneratedInjector {
  void injectCreateAlarmOrInfoFragment(CreateAlarmOrInfoFragment createAlarmOrInfoFragment);
}
