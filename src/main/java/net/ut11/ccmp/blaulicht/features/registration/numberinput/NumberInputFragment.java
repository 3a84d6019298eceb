/*
 * Collects a phone number and consent to the terms and the privacy policy, and hands them to
 * NumberInputPresenter, which calls back through the NumberInputContract.View methods. setup wires
 * the text watcher and both checkboxes to numberChanged, and the register button to
 * onDoRegisterClicked. Each of these first passes the text through PhoneNumberHandler. The
 * fragment also asks the Google Identity API for a phone number hint and fills the field with the
 * chosen number. Presenter results show up as dialogs, a snackbar, or a switch to
 * PinVerificationActivity that finishes this screen.
 */
package net.ut11.ccmp.blaulicht.features.registration.numberinput;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import at.norvatix.utilities.A3ChromeCustomTab;
import at.norvatix.utilities.A3Intent;
import at.norvatix.utilities.A3SoftInput;

import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import net.ut11.ccmp.blaulicht.BlaulichtApp;
import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.base.BaseFragment;
import net.ut11.ccmp.blaulicht.features.pin.pinverification.PinVerificationActivity;
import net.ut11.ccmp.blaulicht.features.registration.numberinput.vh.NumberInputFragmentViewHolder;
import net.ut11.ccmp.blaulicht.features.settings.preferences.UserPreferences;
import net.ut11.ccmp.blaulicht.utils.handler.PhoneNumberHandler;
import net.ut11.ccmp.blaulicht.utils.ui.IntentUtils;
import net.ut11.ccmp.blaulicht.utils.widget.TextChangedListener;

import timber.log.Timber;

/**
 * NumberInputFragment
 * Allows the user to enter a phone number in order to request a verification code
 */
public class NumberInputFragment extends BaseFragment implements NumberInputContract.View {
	private NumberInputPresenter mPresenter;
	private NumberInputFragmentViewHolder mViewHolder;
	/**
	 * Reset to false on every resume and reported to the presenter through
	 * isManualPermissionResolutionNeeded.
	 */
	private boolean mPermissionsLocked;
	/**
	 * Read from the arguments in onCreateView. It selects the message and the neutral button
	 * action of the unknown-number dialog.
	 */
	private boolean mIsNewNumber;
	private A3ChromeCustomTab mChromeTabs;

	/**
	 * Creates and return a NumberInputFragment
	 * @param isNewNumber - if the updated phone number should be validated
	 * @return NumberInputFragment
	 */
	public static NumberInputFragment newInstance(boolean isNewNumber) {
		final Bundle args = new Bundle();
		args.putBoolean("isNewNumber", isNewNumber);
		final NumberInputFragment fragment = new NumberInputFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_registration_number_input, container, false);
		mViewHolder = new NumberInputFragmentViewHolder(view);
		// The key must match the one written in newInstance. A missing value counts as false.
		mIsNewNumber = getArguments().getBoolean("isNewNumber", false);
		setup();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		mPermissionsLocked = false;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mChromeTabs.unbindCustomTabsService();
	}

	/**
	 * Initializes the custom tabs and the presenter, sets up the listeners and requests a phone number hint
	 */
	private void setup() {
		final BlaulichtApp app = BlaulichtApp.get();
		final List<String> urls = new ArrayList<String>();
		urls.add("https://www.app.example/agb/");
		urls.add("https://www.app.example/datenschutz/");
		// The custom tab gets the two legal pages, and the tab service is unbound again in
		// onDestroyView.
		mChromeTabs = new A3ChromeCustomTab(requireActivity(), urls);
		mPresenter = new NumberInputPresenter(this, getContext(), app.getApiRequests(), new UserPreferences(getActivity()));

		// The watcher and both checkboxes all call numberChanged with the converted number. The
		// presenter therefore re-evaluates the input whenever the number or either checkbox
		// changes.
		mViewHolder.etMsisdn.addTextChangedListener(mPhoneNumberWatcher);
		mViewHolder.btRegister.setOnClickListener(mOnRegisterClickListener);
		mViewHolder.cbAcceptTerms.setOnClickListener(mOnAcceptCheckboxClickListener);
		mViewHolder.cbAcceptPrivacyPolicy.setOnClickListener(mOnAcceptCheckboxClickListener);

		// The button stays disabled until the presenter enables it.
		disableSendButton();
		// Runs from onCreateView, which comes before the fragment is started.
		// registerForActivityResult inside setPhoneNumber needs to be called at that stage.
		setPhoneNumber();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		SpannableWrapperKt.wrapInClickableSpan(mViewHolder.cbAcceptTerms, "https://www.app.example/agb/");
		SpannableWrapperKt.wrapInClickableSpan(mViewHolder.cbAcceptPrivacyPolicy, "https://www.app.example/datenschutz/");
	}

	private final OnClickListener mOnRegisterClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			A3SoftInput.hide(mViewHolder.etMsisdn);
			// The keyboard is hidden before the presenter, which may show a dialog or progress,
			// takes over.
			mPresenter.onDoRegisterClicked(PhoneNumberHandler.tryToReplaceLeadingZerosWithPlus(mViewHolder.etMsisdn.getText().toString()));
		}
	};

	private final OnClickListener mOnAcceptCheckboxClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			mPresenter.numberChanged(PhoneNumberHandler.tryToReplaceLeadingZerosWithPlus(mViewHolder.etMsisdn.getText().toString()));
		}
	};

	/**
	 * Opens PinVerificationActivity
	 */
	@Override
	public void openPinVerificationActivity() {
		// requireActivity throws IllegalStateException when the fragment is detached, and the
		// catch turns that into a log entry. Finishing the activity keeps back from returning to
		// number input.
		try {
			final FragmentActivity activity = requireActivity();
			startActivity(PinVerificationActivity.newIntent(activity));
			activity.finish();
		} catch (IllegalStateException e) {
			Timber.e(e);
		}
	}

	@Override
	public void showMsisdnError(final int resID) {
		new MaterialAlertDialogBuilder(getActivity())
			.setMessage(resID)
			.setPositiveButton(android.R.string.ok, null)
			.create()
			.show();
	}

	@Override
	public void showProgress() {
		showProgressDialog();
	}

	@Override
	public void hideProgress() {
		hideProgressDialog();
	}

	private void setPhoneNumber() {
		final ActivityResultLauncher<IntentSenderRequest> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> {
			// No data comes back when the picker is dismissed, and the field is then left
			// unchanged.
			if (result != null && result.getData() != null) {
				try {
					final String phoneNumber = Identity.getSignInClient(requireContext().getApplicationContext()).getPhoneNumberFromIntent(result.getData());
					// Setting the text fires mPhoneNumberWatcher, so the presenter sees the hinted
					// number. setSelection then moves the cursor to the end.
					mViewHolder.etMsisdn.setText(phoneNumber);
					mViewHolder.etMsisdn.setSelection(mViewHolder.etMsisdn.length());
				} catch (ApiException e) {
					Timber.e(e);
				}
			}
		});

		final GetPhoneNumberHintIntentRequest request =
				GetPhoneNumberHintIntentRequest.builder().build();

		// Only success is handled. If no hint intent is available, nothing is shown and the user
		// types the number.
		Identity.getSignInClient(requireContext()).getPhoneNumberHintIntent(request)
				.addOnSuccessListener(pendingIntent -> {
					IntentSenderRequest request1 = new IntentSenderRequest.Builder(pendingIntent.getIntentSender()).build();
					resultLauncher.launch(request1);
				});
	}

	@Override
	public void showUnknownPhoneNumberError(String number) {
		if (getActivity() == null) {
			return;
		}
		((BlaulichtApp) getActivity().getApplication()).getAnalytics().trackEvent("Register", "Enter Phonenumber Screen", "invalid phonenumber");

		// The default dialog names the number and the app and offers a support mail. For a new
		// number, both texts switch to the new-number strings.
		String text = getString(R.string.login_hint_text, number, getString(R.string.app_name));
		String buttonText = getString(R.string.login_send_mail_button);

		if(mIsNewNumber) {
			text = getString(R.string.error_unknown_phone_number_new_number);
			buttonText = getString(R.string.error_unknown_phone_number_new_number_cancel);
		}

		new MaterialAlertDialogBuilder(getActivity())
				.setTitle(R.string.error_unknown_phone_number_title)
				.setMessage(text)
				.setPositiveButton(android.R.string.ok, null)
				.setNeutralButton(buttonText, (dialog, which) -> {
					if(mIsNewNumber) {
						// For a new number the neutral button restarts the app instead of
						// composing a mail.
						IntentUtils.restartApp(getContext());
					} else {
						final Context context = getContext();
						// The dialog can still be clicked after the fragment loses its context, so
						// the mail only opens when a context exists.
						if (context != null) {
							A3Intent.openEmailActivity(context, "support@app.example", getString(R.string.login_mail_subject), "", null);
						}
					}

				})
				.create()
				.show();
	}

	@Override
	public void showTooManyPinRequestsError() {
		if (getActivity() == null) {
			return;
		}
		((BlaulichtApp) getActivity().getApplication()).getAnalytics().trackEvent("Register", "Enter Phonenumber Screen", "too many PIN requests");
		new MaterialAlertDialogBuilder(getActivity())
				.setTitle(R.string.error_pin_request_failed)
				.setMessage(R.string.error_too_many_pin_requests)
				.setPositiveButton(android.R.string.ok, null)
				.create()
				.show();
	}

	@Override
	public void showError() {
		// A Snackbar needs a view to attach to, so nothing is shown once the view is gone.
		if (getView() != null) {
			Snackbar.make(getView(), R.string.error_no_network, Snackbar.LENGTH_SHORT).show();
		}
	}

	private final TextWatcher mPhoneNumberWatcher = new TextChangedListener() {
		@Override
		public void onTextChanged(String s) {
			// Called on every edit, including text set from the phone number hint.
			mPresenter.numberChanged(PhoneNumberHandler.tryToReplaceLeadingZerosWithPlus(s));
		}
	};

	@Override
	public void disableSendButton() {
		mViewHolder.btRegister.setEnabled(false);
	}

	@Override
	public void enableSendButton() {
		mViewHolder.btRegister.setEnabled(true);
	}

	@Override
	public boolean isManualPermissionResolutionNeeded() {
		return mPermissionsLocked;
	}

	@Override
	public boolean areTermsAndPrivacyPolicyAccepted() {
		// Both boxes must be checked. Either one unchecked gives false.
		return mViewHolder.cbAcceptTerms.isChecked() && mViewHolder.cbAcceptPrivacyPolicy.isChecked();
	}
}
