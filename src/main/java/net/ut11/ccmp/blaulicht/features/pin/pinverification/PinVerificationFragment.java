/*
 * Waits for a verification SMS while a countdown from 45 runs, and sends the received code to
 * PinVerificationPresenter. onAttach either starts a VerificationTimer or takes over the one held
 * in the static weak reference, so a recreated fragment continues the same countdown. setup then
 * registers the SMS Retriever receiver on the application context. A received code unregisters the
 * receiver and starts verification, and a successful server response opens MainActivity. When the
 * countdown reaches zero, handleVerificationFinished opens MainActivity if the user is already
 * verified and PinEnterActivity otherwise, and it finishes the activity in both cases.
 */
package net.ut11.ccmp.blaulicht.features.pin.pinverification;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.lang.ref.WeakReference;

import net.ut11.ccmp.blaulicht.BlaulichtApp;
import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.activity.MainActivity;
import net.ut11.ccmp.blaulicht.base.BaseFragment;
import net.ut11.ccmp.blaulicht.features.pin.pinenter.PinEnterActivity;
import net.ut11.ccmp.blaulicht.features.pin.pinverification.vh.PinVerificationFragmentViewHolder;
import net.ut11.ccmp.blaulicht.features.settings.preferences.UserPreferences;

import timber.log.Timber;

/**
 * PinVerificationFragment
 * Shows a countdown while waiting for the verification SMS, opens the MainActivity after successful validation
 */
public class PinVerificationFragment extends BaseFragment implements PinVerificationContract.View, BlaulichtPinVerificationReceiver.OTPReceiveListener {
	private PinVerificationFragmentViewHolder mViewHolder;
	private PinVerificationContract.Presenter mPresenter;
	private UserPreferences mUserPreferences;
	/**
	 * Registered in setup and set to null by unregisterReceiver. The teardown and OTP paths all
	 * call unregisterReceiver, and the null check makes only the first of those calls unregister
	 * it.
	 */
	private BlaulichtPinVerificationReceiver smsBroadcast = new BlaulichtPinVerificationReceiver();

	/**
	 * The reference is static so a countdown outlives fragment recreation, and weak so this class
	 * does not keep the timer alive itself. handleVerificationFinished clears it, which makes the
	 * next onAttach start a fresh timer.
	 */
	private static WeakReference<VerificationTimer> timer;

	/**
	 * Creates and return a PinVerificationFragment
	 * @return PinVerificationFragment
	 */
	public static PinVerificationFragment newInstance() {
		final Bundle args = new Bundle();
		final PinVerificationFragment fragment = new PinVerificationFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_pin_verification, container, false);
		mViewHolder = new PinVerificationFragmentViewHolder(view);
		setup();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unregisterReceiver();
	}

	/**
	 * Sets up the presenter and the countdown, starts the SMS retriever and registers the SMS receiver
	 */
	private void setup() {
		mUserPreferences = new UserPreferences(requireActivity());
		mPresenter = new PinVerificationPresenter(this, BlaulichtApp.get().getApiRequests(), mUserPreferences);

		mViewHolder.countdown.setMaxValue(45);

		// onAttach runs before onCreateView, so this shows the remaining seconds of the timer
		// attached to this fragment. 45 is used when the reference has been emptied.
		if (timer != null && timer.get() != null) {
			mViewHolder.countdown.setValue(timer.get().getSeconds());
		} else {
			mViewHolder.countdown.setValue(45);
		}

		setupSmsRetriever();

		smsBroadcast.initOTPListener(this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);

		// SEND_PERMISSION limits delivery to senders that hold the SMS Retriever permission. The
		// receiver is exported because the retriever broadcast comes from outside the app. The
		// application context is used here and in unregisterReceiver, so both calls work on the
		// same context.
		ContextCompat.registerReceiver(BlaulichtApp.get().getApplicationContext(), smsBroadcast, intentFilter, SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED);
	}

	private void setupSmsRetriever() {
		// The result of starting the retriever is only logged, and the receiver waits for its
		// broadcast either way.
		Task task = SmsRetriever.getClient(requireContext()).startSmsRetriever();
		task.addOnSuccessListener((OnSuccessListener<Void>) o -> Timber.d("success"));
		task.addOnFailureListener(e -> Timber.d("failure"));
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A still running timer is handed to this fragment. Otherwise a new timer is started and
		// replaces the static reference.
		final VerificationTimer running = timer != null ? timer.get() : null;
		// seconds only drops below 0 after the tick that showed 0. A timer that has already
		// finished the flow is therefore replaced rather than reused.
		if (running != null && running.getSeconds() >= 0) {
			running.attach(this);
			return;
		}
		final VerificationTimer t = new VerificationTimer(this);
		timer = new WeakReference<>(t);
		t.start();
	}

	private void setSeconds(int seconds) {
		if (mViewHolder.countdown != null) {
			mViewHolder.countdown.setValue(seconds);
		}
	}

	@Override
	public void showPinVerificationSuccessfulScreen() {
		// Does not navigate when the fragment is no longer attached to an activity.
		if (getActivity() == null) {
			return;
		}
		startActivity(MainActivity.newIntent(getActivity()));
		getActivity().finish();
	}

	@Override
	public void handleVerificationFinished() {
		// Emptying the static reference lets the next onAttach start a new countdown.
		timer.clear();

		if (getActivity() == null) {
			return;
		}

		// Verified users go to MainActivity with the task cleared, and everyone else goes back to
		// PIN entry.
		if(mUserPreferences.isVerified()) {
			Intent intent = MainActivity.newIntent(getActivity());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			startActivity(intent);
		} else {
			startActivity(PinEnterActivity.newIntent(getActivity()));
		}
		getActivity().finish();
	}

	public void verifyPin(String otp) {
		mPresenter.startPinVerification(otp);
	}

	@Override
	public void showProgress() {
		showProgressDialog();
	}

	@Override
	public void hideProgress() {
		hideProgressDialog();
	}

	@Override
	public void onOTPReceived(String otp) {
		// Unregistering first stops any further broadcast from starting a second verification.
		unregisterReceiver();
		verifyPin(otp);
	}

	@Override
	public void onOTPTimeOut() {
		unregisterReceiver();
		Timber.e("onOTPTimeOut: TIMEOUT");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver();
	}

	private void unregisterReceiver() {
		if(smsBroadcast != null) {
			BlaulichtApp.get().getApplicationContext().unregisterReceiver(smsBroadcast);
			smsBroadcast = null;
		}
	}

	/**
	 * CountDownTimer for pin verification
	 */
	private static class VerificationTimer extends CountDownTimer {
		/**
		 * attach replaces this reference, so the timer drives whichever fragment attached last.
		 */
		private WeakReference<PinVerificationFragment> fragment;
		private int seconds = 45;

		/**
		 * Constructor
		 */
		public VerificationTimer(final PinVerificationFragment pinVerificationFragment) {
			// The timer runs 47 seconds with one-second ticks. Each tick shows seconds and then
			// decrements it, so the ticks show 45, 44, ... 0. The tick showing 0 comes about 45
			// seconds after start and calls handleVerificationFinished, which leaves some of the
			// 47 seconds as margin.
			super(47 * 1000, 1 * 1000);
			attach(pinVerificationFragment);
		}

		public int getSeconds() {
			return seconds;
		}

		public void attach(final PinVerificationFragment pinVerificationFragment) {
			fragment = new WeakReference<>(pinVerificationFragment);
		}

		@Override
		public void onFinish() {
			onStop();
		}

		@Override
		public void onTick(final long millisUntilFinished) {
			final PinVerificationFragment f = this.fragment.get();
			if (f != null) {
				f.setSeconds(seconds);
				if (seconds == 0) {
					f.handleVerificationFinished();
				}
			}
			// The decrement runs even when no fragment is attached, so the countdown keeps going
			// without a view and reaches -1 after the zero tick.
			seconds--;
		}

		private void onStop() {
		}
	}
}
