package net.ut11.ccmp.blaulicht.features.newalarm;

public interface NewAlarmActivity_GeneratedInjector {
  void injectNewAlarmActivity(NewAlarmActivity newAlarmActivity);
}
