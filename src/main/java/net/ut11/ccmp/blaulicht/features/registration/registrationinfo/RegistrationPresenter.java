/*
 * Presenter for the registration info screen: it forwards the next click to the view and opens
 * custom tabs coloured with the theme's primary colour, showing a toast when no browser can open
 * them.
 */
package net.ut11.ccmp.blaulicht.features.registration.registrationinfo;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.Toast;

import at.norvatix.utilities.A3ChromeCustomTab;

import net.ut11.ccmp.blaulicht.R;

public class RegistrationPresenter implements RegistrationContract.Presenter {
    private RegistrationContract.View mViews;

    public RegistrationPresenter(RegistrationContract.View mViews) {
        this.mViews = mViews;
    }

    @Override
    public void onShowCustomTab(Activity activity, A3ChromeCustomTab tab, String url) {
        final TypedValue typedValue = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);

        // The missing-browser case is handled here with a Toast rather than through the view's
        // showNoBrowserInstalled.
        if (!tab.openUrl(url, typedValue.data)) {
            Toast.makeText(activity, R.string.error_no_browser_installed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onShowNumberInputClicked() {
        mViews.showNumberInputPage();
    }
}
