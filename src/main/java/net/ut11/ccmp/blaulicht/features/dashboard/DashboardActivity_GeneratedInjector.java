/*
 * Declares the one method that hands a DashboardActivity to the injector.
 */
package net.ut11.ccmp.blaulicht.features.dashboard;

public interface DashboardActivity_GeneratedInjector {
  void injectDashboardActivity(DashboardActivity dashboardActivity);
}
