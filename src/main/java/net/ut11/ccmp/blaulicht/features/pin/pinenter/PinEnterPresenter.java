/*
 * Handles PIN verification for the PIN screen. It sends the typed PIN with the stored phone
 * number. On a successful response it stores the returned user and lets the view navigate on; an
 * unsuccessful response shows a wrong-PIN error. It also gates the send button on PIN length and
 * starts the push service through IntentUtils. The class acts only through the view, ApiMethods
 * and UserPreferences it is given.
 */
package net.ut11.ccmp.blaulicht.features.pin.pinenter;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.net.UnknownHostException;

import net.ut11.ccmp.blaulicht.features.settings.preferences.UserPreferences;
import net.ut11.ccmp.blaulicht.models.User;
import net.ut11.ccmp.blaulicht.models.requests.PinRequest;
import net.ut11.ccmp.blaulicht.network.ApiMethods;
import net.ut11.ccmp.blaulicht.utils.ui.IntentUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import timber.log.Timber;

public class PinEnterPresenter implements PinEnterContract.Presenter {

    private final PinEnterContract.View mViews;
    private final ApiMethods mApiMethods;
    private final UserPreferences mUserPreferences;

    public PinEnterPresenter(PinEnterContract.View v, ApiMethods apiMethods, UserPreferences userPreferences) {
        mViews = v;
        mApiMethods = apiMethods;
        mUserPreferences = userPreferences;
    }

    @Override
    public void onVerifyPinClicked(String pin) {
        // Disabling first keeps a second tap from sending another request while this one is
        // pending. The callback re-enables the button.
        mViews.disablePinEnterButton();
        mViews.hideSoftInput();
        mViews.showProgress();

        PinRequest pinRequest = new PinRequest();
        pinRequest.setPin(pin);
        pinRequest.setPhoneNumber(mUserPreferences.getNumberToRegister());

        mApiMethods.sendPin(pinRequest).enqueue(mPinCallback);
    }

    @Override
    public void onResendPinClicked() {
        // restart registration
        mViews.restartRegistration();
    }

    @Override
    public void onPinTextChanged(String pin) {
        // Only exactly four characters enables sending: "123" and "12345" disable the button,
        // while "1234" enables it.
        if (pin.length() == 4) {
            mViews.enablePinEnterButton();
        } else {
            mViews.disablePinEnterButton();
        }
    }

    @Override
    public void startRegisterForPush(Context context) {
        IntentUtils intentUtils = new IntentUtils();
        intentUtils.startGcmService(context);
    }

    private final Callback<User> mPinCallback = new Callback<User>() {
        @Override
        public void onResponse(Call<User> call, Response<User> response) {
            // Runs for both outcomes, so after a wrong PIN the user can retry at once.
            mViews.enablePinEnterButton();
            mViews.hideProgress();

            if (response.isSuccessful()) {
                // on success, save received user data
                mUserPreferences.saveUser(response.body());

                mViews.showSuccessfulScreen();
            } else {
                Timber.e("error: %s", response.errorBody());
                mViews.showWrongPinError();
            }
        }

        @Override
        public void onFailure(Call<User> call, Throwable t) {
            Timber.e("error: %s", t.getMessage());

            mViews.hideProgress();
            mViews.enablePinEnterButton();

            mViews.showConnectionError();

            // Every failure shows the connection error. Only failures other than HttpException and
            // UnknownHostException, such as a timeout, are reported to Crashlytics.
            if (!(t instanceof HttpException || t instanceof UnknownHostException)) {
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        }
    };
}
