/*
 * Sends the received PIN, together with the number to register stored in UserPreferences, to the
 * API and reports back through PinVerificationContract.View. Progress is shown before the request
 * and hidden on every response or failure. Only a successful response saves the returned User and
 * opens the success screen. Error responses and network failures change nothing else.
 */
package net.ut11.ccmp.blaulicht.features.pin.pinverification;

import net.ut11.ccmp.blaulicht.features.settings.preferences.UserPreferencesInterface;
import net.ut11.ccmp.blaulicht.models.User;
import net.ut11.ccmp.blaulicht.models.requests.PinRequest;
import net.ut11.ccmp.blaulicht.network.ApiMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PinVerificationPresenter implements PinVerificationContract.Presenter {
	private PinVerificationContract.View mViews;
	private ApiMethods mApiMethods;
	private UserPreferencesInterface mUserPreferences;

	private Callback<User> mPinCallback = new Callback<User>() {

		@Override
		public void onResponse(Call<User> call, Response<User> response) {
			mViews.hideProgress();

			if (response.isSuccessful()) {
				mUserPreferences.saveUser(response.body());
				mViews.showPinVerificationSuccessfulScreen();
			}
		}

		@Override
		public void onFailure(Call<User> call, Throwable t) {
			mViews.hideProgress();

		}
	};

	public PinVerificationPresenter(final PinVerificationContract.View views, final ApiMethods apiMethods, final UserPreferencesInterface userPreferences) {
		this.mViews = views;
		mApiMethods = apiMethods;
		mUserPreferences = userPreferences;
	}

	@Override
	public void onVerificationFinished() {
		// Only forwards to the view, which decides where to navigate.
		mViews.handleVerificationFinished();
	}

	@Override
	public void startPinVerification(String pin) {
		mViews.showProgress();
		PinRequest pinRequest = new PinRequest();
		pinRequest.setPin(pin);
		pinRequest.setPhoneNumber(mUserPreferences.getNumberToRegister());
		// The request runs asynchronously, and mPinCallback handles its result.
		mApiMethods.sendPin(pinRequest).enqueue(mPinCallback);
	}

}
