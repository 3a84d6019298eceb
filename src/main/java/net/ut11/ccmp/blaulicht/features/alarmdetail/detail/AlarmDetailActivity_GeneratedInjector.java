/*
 * Gives the Hilt component a method that fills an AlarmDetailActivity's injected members.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail;

public interface AlarmDetailActivity_GeneratedInjector {
  void injectAlarmDetailActivity(AlarmDetailActivity alarmDetailActivity);
}
