package net.ut11.ccmp.blaulicht.features.alarmlist;

/**
 * Entry point through which the component injects members into the list fragment.
 */
public interface AlarmListFragment_GeneratedInjector {
  /**
   * Injects the members for {@link net.ut11.ccmp.blaulicht.features.alarmlist.AlarmListFragment}.
   */
  void injectAlarmListFragment(AlarmListFragment object);
}
