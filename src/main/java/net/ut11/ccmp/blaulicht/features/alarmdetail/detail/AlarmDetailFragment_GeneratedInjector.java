/*
 * Gives the Hilt component a method that fills an AlarmDetailFragment's injected members.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail;

public interface AlarmDetailFragment_GeneratedInjector {
  void injectAlarmDetailFragment(AlarmDetailFragment alarmDetailFragment);
}
