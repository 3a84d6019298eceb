/*
 * Declares the hook through which NewAlarmWebViewActivity receives its injected fields.
 */
package net.ut11.ccmp.blaulicht.features.newalarm;

public interface NewAlarmWebViewActivity_GeneratedInjector {
  void injectNewAlarmWebViewActivity(NewAlarmWebViewActivity newAlarmWebViewActivity);
}
