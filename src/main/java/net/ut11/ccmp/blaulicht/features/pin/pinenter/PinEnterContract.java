/*
 * Pairs the PIN screen's presenter, which receives user actions, with the view, which the
 * presenter drives to toggle buttons, show progress or errors, and navigate.
 */
package net.ut11.ccmp.blaulicht.features.pin.pinenter;

import android.content.Context;

public interface PinEnterContract {

    interface Presenter {

        void onVerifyPinClicked(String pin);

        void onResendPinClicked();

        void onPinTextChanged(String text);

        /**
         * The fragment calls this after verification succeeds, passing a context for starting the
         * push service.
         */
        void startRegisterForPush(Context context);
    }

    interface View {

        void hideSoftInput();

        void showProgress();

        void hideProgress();

        void enablePinEnterButton();

        void disablePinEnterButton();

        void showSuccessfulScreen();

        void showConnectionError();

        void disableSendButton();

        void enableSendButton();

        void restartRegistration();

        void showWrongPinError();

    }
}
