package net.ut11.ccmp.blaulicht.features.alarmlist;

/**
 * Entry point through which the component injects members into the container fragment.
 */
public interface AlarmListContainerFragment_GeneratedInjector {
  /**
   * Injects the members for {@link net.ut11.ccmp.blaulicht.features.alarmlist.AlarmListContainerFragment}.
   */
  void injectAlarmListContainerFragment(AlarmListContainerFragment object);
}
