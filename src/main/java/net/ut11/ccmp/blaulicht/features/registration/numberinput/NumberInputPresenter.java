/*
 * Runs the phone-number step of registration. It checks the typed number, sends a register request
 * that carries the app signature, and turns the server's answer into view updates. The send button
 * is disabled when a submit starts, and every outcome turns it back on. mPhoneNumber holds the
 * last submitted number so the async callback can use it after the request returns. On success,
 * stored user data is cleared first, and only then are the new user and token saved and PIN
 * verification opened.
 */
package net.ut11.ccmp.blaulicht.features.registration.numberinput;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.widget.Toast;

import at.norvatix.utilities.A3ChromeCustomTab;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import net.ut11.ccmp.blaulicht.AppSignatureHelper;
import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.features.settings.preferences.UserPreferencesInterface;
import net.ut11.ccmp.blaulicht.models.Token;
import net.ut11.ccmp.blaulicht.models.User;
import net.ut11.ccmp.blaulicht.models.requests.RegisterRequest;
import net.ut11.ccmp.blaulicht.network.ApiMethods;
import net.ut11.ccmp.blaulicht.utils.handler.PhoneNumberHandler;
import net.ut11.ccmp.blaulicht.utils.ui.IntentUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import timber.log.Timber;

public class NumberInputPresenter implements NumberInputContract.Presenter {

    /**
     * Status codes compared against response.code() in the callback, each leading to its own view
     * error; any other unsuccessful code falls through to the generic showError.
     */
    private static final int ERROR_UNKNOWN_PHONE_NUMBER = 403;
    private static final int error_too_many_pin_requestsS = 400;
    private static final int ERROR_INVALID_PHONE_NUMBER = 465;

    private final NumberInputContract.View mViews;
    private final Context mContext;
    private final ApiMethods mApiMethods;
    private final UserPreferencesInterface mUserPreferences;
    /**
     * Written on each submit and read later by mOnRegisterCallback, which has no other way to know
     * which number was sent.
     */
    private String mPhoneNumber;

    NumberInputPresenter(NumberInputContract.View views, Context context, ApiMethods apiMethods, UserPreferencesInterface userPreferences) {
        this.mViews = views;
        this.mContext = context;
        this.mApiMethods = apiMethods;
        this.mUserPreferences = userPreferences;
    }

    @Override
    public void onDoRegisterClicked(String msisdnStr) {
        mPhoneNumber = msisdnStr;
        // Disabling first blocks double submits; the invalid branch turns the button back on at
        // once, and the valid branch relies on the callback to do it.
        mViews.disableSendButton();
        String appSignature;

        if (PhoneNumberHandler.isPhoneNumberValid(msisdnStr)) {
            mViews.showProgress();

            AppSignatureHelper appSignatureHelper = new AppSignatureHelper(mContext);
            // Only the first signature returned by the helper is sent with the request.
            appSignature = (String) appSignatureHelper.getAppSignatures().get(0);

            RegisterRequest request = new RegisterRequest("BLAULICHT", msisdnStr, appSignature);
            // The number is stored before the server has answered, so it is saved even when
            // registration later fails.
            mUserPreferences.saveNumberToRegister(msisdnStr);
            mApiMethods.register(request).enqueue(mOnRegisterCallback);
        } else {
            mViews.enableSendButton();
            mViews.showMsisdnError(R.string.error_invalid_phone_number);
        }
    }

    @Override
    public void numberChanged(String msisdn) {
        // All three conditions must hold; for example, a valid number with the terms left
        // unchecked keeps the button disabled.
        if (PhoneNumberHandler.isPhoneNumberValid(msisdn)
                && !mViews.isManualPermissionResolutionNeeded()
                && mViews.areTermsAndPrivacyPolicyAccepted()) {
            mViews.enableSendButton();
        } else {
            mViews.disableSendButton();
        }
    }

    @Override
    public void onShowCustomTab(Activity activity, A3ChromeCustomTab customTab, String url) {
        final TypedValue typedValue = new TypedValue();
        // Resolves the theme's primary colour; typedValue.data then holds the colour int passed to
        // openUrl.
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);

        // openUrl returning false means no tab could be opened, so a toast replaces it.
        if (!customTab.openUrl(url, typedValue.data)) {
            Toast.makeText(activity, R.string.error_no_browser_installed, Toast.LENGTH_SHORT).show();
        }
    }


    private final Callback<Token> mOnRegisterCallback = new Callback<Token>() {
        @Override
        public void onResponse(Call<Token> call, final Response<Token> response) {
            // Progress and button are reset before branching, so every status code leaves the
            // screen usable again.
            mViews.hideProgress();
            mViews.enableSendButton();

            if (response.isSuccessful()) {
                // Clearing must finish before the new user and token are stored, or the clear
                // would wipe them; if clearing fails, the error is only logged and the PIN screen
                // is not opened.
                IntentUtils.clearUserData(mContext).subscribe(
                        () -> {
                            User newUser = new User();
                            newUser.setMsisdn(mPhoneNumber);
                            mUserPreferences.saveUser(newUser);

                            mUserPreferences.saveBlaulichtToken(response.body().getToken());
                            mViews.openPinVerificationActivity();
                        },
                        Timber::e
                );
            } else if (response.code() == ERROR_UNKNOWN_PHONE_NUMBER) {
                mViews.showUnknownPhoneNumberError(mPhoneNumber);
            } else if (response.code() == error_too_many_pin_requestsS) {
                mViews.showTooManyPinRequestsError();
            } else if (response.code() == ERROR_INVALID_PHONE_NUMBER) {
                mViews.showMsisdnError(R.string.error_invalid_phone_number);
            } else {
                mViews.showError();
            }
        }

        @Override
        public void onFailure(Call<Token> call, Throwable t) {
            Timber.e("error: %s", t.getMessage());
            mViews.hideProgress();
            mViews.showError();
            mViews.enableSendButton();

            // HttpException instances are left out of Crashlytics; any other throwable, such as a
            // network failure, is recorded.
            if (!(t instanceof HttpException)) {
                FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
                firebaseCrashlytics.recordException(t);
            }
        }
    };
}
