/*
 * Splits the registration info screen: the presenter takes clicks, and the view navigates or
 * reports a missing browser.
 */
package net.ut11.ccmp.blaulicht.features.registration.registrationinfo;

import android.app.Activity;

import at.norvatix.utilities.A3ChromeCustomTab;

public interface RegistrationContract {
    interface View {
        void showNumberInputPage();

        void showNoBrowserInstalled();
    }

    interface Presenter {
        void onShowCustomTab(Activity activity, A3ChromeCustomTab customTab, String url);

        void onShowNumberInputClicked();
    }
}
