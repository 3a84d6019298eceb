/*
 * Defines both sides of the main screen's presenter split. The presenter loads alarms, settings
 * and availabilities and turns permission flags into calls on the view, which shows or hides the
 * matching controls and the loading state. getContext gives the presenter a context without a
 * direct reference to the activity.
 */
package net.ut11.ccmp.blaulicht.activity;

import android.content.Context;

public interface MainActivityContract {
    interface View {
        void onAlarmLoadingFinished();
        void showAlarmCreationNotGrated();
        void showAlarmCreationGranted();
        void showOutgoingAlarmsGranted();
        void showOutgoingAlarmsNotGranted();
        void showAlarmListLoadingError();
        void showNetworkError();
        void showLoading();
        void hideLoading();
        Context getContext();
        void showAvailabilityGranted();
        void showAvailabilityNotGranted();
    }

    interface Presenter {
        void loadAlarms();
        void loadAvailabilities();
        void handleAlarmCreationPermission(boolean granted);
        void handleShowOutgoingPermission(boolean granted);
        void loadSettings(boolean forceLoad);
        void handleAvailabilityPermission(boolean hasCustomerFeature);
    }
}
