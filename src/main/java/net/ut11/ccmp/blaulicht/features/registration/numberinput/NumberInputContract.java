/*
 * Splits the number entry screen between presenter and view. The view forwards register clicks,
 * number and checkbox changes, and custom tab requests to the presenter. The presenter answers
 * with progress, error dialogs, send button state and navigation to PIN verification, and it asks
 * the view for checkbox and permission state.
 */
package net.ut11.ccmp.blaulicht.features.registration.numberinput;

import android.app.Activity;

import at.norvatix.utilities.A3ChromeCustomTab;

/**
 * Contract interface between NumberInputPresenter and NumberInputFragment.
 */
public interface NumberInputContract {
	interface Presenter {
		void onDoRegisterClicked(String number);
		void onShowCustomTab(Activity activity, A3ChromeCustomTab customTab, String url);
		void numberChanged(String msisdn);
	}

	interface View {
		void showMsisdnError(int resId);
		void showProgress();
		void showUnknownPhoneNumberError(String number);
		void showTooManyPinRequestsError();
		void openPinVerificationActivity();
		void hideProgress();
		void showError();
		boolean isManualPermissionResolutionNeeded();
		void disableSendButton();
		void enableSendButton();
		boolean areTermsAndPrivacyPolicyAccepted();
	}
}
