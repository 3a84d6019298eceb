/*
 * Pairs the presenter calls that start or end PIN verification with the view callbacks for
 * progress, the success screen and the navigation after the countdown ends.
 */
package net.ut11.ccmp.blaulicht.features.pin.pinverification;

/**
 * Contract interface between PinVerificationPresenter and PinVerificationFragment.
 */
public interface PinVerificationContract {

    interface Presenter {
        void startPinVerification(String pin);
        void onVerificationFinished();
    }

    interface View {
        void showProgress();
        void hideProgress();
        void showPinVerificationSuccessfulScreen();
        void handleVerificationFinished();
    }
}
