package net.ut11.ccmp.blaulicht.features.disabledoze;

/**
 * Declares one method that injects dependencies into a given DisableBatteryOptimizationActivity.
 */
public interface DisableBatteryOptimizationActivity_GeneratedInjector {
  void injectDisableBatteryOptimizationActivity(
      DisableBatteryOptimizationActivity disableBatteryOptimizationActivity);
}
