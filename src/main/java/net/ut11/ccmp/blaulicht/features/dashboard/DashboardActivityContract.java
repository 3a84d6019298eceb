/*
 * Pairs an alarm-detail reload request with the two error states the view shows.
 */
package net.ut11.ccmp.blaulicht.features.dashboard;

public interface DashboardActivityContract {

	interface Presenter {
		void onReloadDetailData(String id);
	}

	interface View {

		void showAlarmDetailLoadingError();

		void showNoConnection();
	}
}
