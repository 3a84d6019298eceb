/*
 * Gives the Hilt component a method that fills a DashboardFragment's injected members.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard;

public interface DashboardFragment_GeneratedInjector {
  void injectDashboardFragment(DashboardFragment dashboardFragment);
}
