/*
 * Handles an answer given from an alarm notification without showing a screen of its own. onCreate
 * builds an SmsHandler and an AlarmAnswerPresenter, stops the alarm services and reads the alarm,
 * answer text and audio flag from the intent. A non-empty answer text is mapped to yes or no and
 * sent through the presenter when the alarm is active. An empty answer with the audio flag opens
 * the alarm detail screen instead. The activity finishes once the answer is saved, once an SMS
 * result arrives or once the user cancels the failure dialog; if sending fails it offers to send
 * the answer by SMS.
 */
package net.ut11.ccmp.blaulicht.features.alarmanswer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.List;

import net.ut11.ccmp.blaulicht.BlaulichtApp;
import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.analytics.Analytics;
import net.ut11.ccmp.blaulicht.analytics.actions.ParticipationNo;
import net.ut11.ccmp.blaulicht.analytics.actions.ParticipationYes;
import net.ut11.ccmp.blaulicht.extensionfunctions.A3IntentExtensions;
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.AlarmDetailActivity;
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.AnswerNotPossibleDialog;
import net.ut11.ccmp.blaulicht.features.gcm.push.MyGcmListenerService;
import net.ut11.ccmp.blaulicht.features.newalarm.customview.AnswerSendingFailedDialogFragment;
import net.ut11.ccmp.blaulicht.features.sms.SendFamilySms;
import net.ut11.ccmp.blaulicht.models.Alarm;
import net.ut11.ccmp.blaulicht.models.SmsInterface;
import net.ut11.ccmp.blaulicht.models.requests.ParticipationRequest;
import net.ut11.ccmp.blaulicht.utils.AlarmNotificationServicesManager;
import net.ut11.ccmp.blaulicht.utils.sms.SmsErrorView;
import net.ut11.ccmp.blaulicht.utils.sms.SmsHandler;

/**
 * Sends the answer chosen in an alarm notification and offers sending it by SMS when that fails.
 */
@AndroidEntryPoint
public class SendSmsDialogActivity extends Hilt_SendSmsDialogActivity implements SmsErrorView, AlarmAnswerContract.View {
	// region Fields
	public final static String INTENT_EXTRA_ALARM = "mAlarm";
	public final static String INTENT_EXTRA_RESPONSE_TEXT = "responseText";
	public final static String INTENT_EXTRA_PLAY_AUDIO = "playAudio";

	/**
	 * Records which answer the user picked from the notification before it is sent.
	 */
	@SuppressWarnings({"GrFinalVariableAccess"})
	private final Analytics analytics = new Analytics();

	private AlarmAnswerPresenter mAlarmAnswerPresenter;
	private SmsHandler mSmsHandler;
	private Alarm mAlarm;
	//endregion

	public static Intent newIntent(Context context, Alarm alarm, String responseText, boolean playAudio) {
		// The alarm is put in as a Serializable extra and read back in onCreate with
		// getSerializableExtra.
		Intent i = new Intent(context, SendSmsDialogActivity.class);
		i.putExtra(INTENT_EXTRA_ALARM, alarm);
		i.putExtra(INTENT_EXTRA_RESPONSE_TEXT, responseText);
		i.putExtra(INTENT_EXTRA_PLAY_AUDIO, playAudio);
		return i;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	//region Lifecycle methods
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Locks portrait before super.onCreate.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		BlaulichtApp app = BlaulichtApp.get();
		// The activity is passed as the handler's view, so the presenter does not take over SMS
		// callbacks and this activity handles SMS success and failure.
		mSmsHandler = new SmsHandler(this, this);
		var sendSmsCase = new SendFamilySms(getApplicationContext(),app.getDatabase());
		mAlarmAnswerPresenter = new AlarmAnswerPresenter(this, mSmsHandler, app, true, sendSmsCase);
		mAlarm = (Alarm) getIntent().getSerializableExtra(INTENT_EXTRA_ALARM);
		String responseText = getIntent().getStringExtra(INTENT_EXTRA_RESPONSE_TEXT);
		boolean playAudio = getIntent().getBooleanExtra(INTENT_EXTRA_PLAY_AUDIO, false);


		// Alarm services are stopped before the null check, so they stop even when the intent
		// carries no alarm.
		AlarmNotificationServicesManager.stopAlarmServices(this, true);
		// With no alarm there is nothing to answer: the activity finishes, records the fault and
		// shows a short toast.
		if (mAlarm == null) {
			finish();
			FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException("Alarm object is null"));
			Toast.makeText(this, "Unknown error: alarm is null", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!TextUtils.isEmpty(responseText)) {
			mAlarm.setAlarmState("read");
			ParticipationRequest participateRequest;
			// Only text equal to the localized yes-button label counts as yes; any other non-empty
			// text is sent as no.
			if (getString(R.string.alarmdetail_yes_button).equals(responseText)) {
				analytics.registerAction(new ParticipationYes());
				participateRequest = new ParticipationRequest("yes");
			} else {
				analytics.registerAction(new ParticipationNo());
				participateRequest = new ParticipationRequest("no");
			}
			// Inactive alarms cannot be answered, so a dialog explains that instead of sending a
			// request.
			if (mAlarm.isActive()) {
				mAlarmAnswerPresenter.onAnswerClicked(mAlarm, participateRequest);
			} else {
				AnswerNotPossibleDialog.show(this);
			}
		} else {
			// With no answer text and no audio flag the activity does nothing further here.
			if (playAudio) {
				Intent intent = AlarmDetailActivity.Companion.newIntent(this, mAlarm.getAlarmId(), true, true, false);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				MyGcmListenerService.cancelNotification(mAlarm.getAlarmId());
			}
		}
	}


	@Override
	public void showSmsSendingFailed(List<SmsInterface> smsInterface) {
		// Every SMS failure ends the activity after a toast; no retry is offered from here.
		Toast.makeText(this, R.string.notification_reply_failed, Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void startSending() {

	}

	@Override
	public void finishSending() {

	}

	private void askForPermission() {
		// Uses request code 1, the code onRequestPermissionsResult checks for.
		ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.SEND_SMS}, 1);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       String[] permissions, int[] grantResults) {
		// A grant sends the SMS directly and a denial opens the SMS composer; an empty result,
		// which a cancelled request gives, falls to the superclass.
		if (requestCode == 1 && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			mAlarmAnswerPresenter.sendAnswerSMS();
		} else if (requestCode == 1 && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_DENIED) {
			mAlarmAnswerPresenter.openSmsActivity();
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	//endregion

	@Override
	public void showSmsSendingSuccessful() {
		// The notification is removed only after the SMS went out, then the activity closes.
		MyGcmListenerService.cancelNotification(mAlarm.getAlarmId());
		finish();
	}

	//region AlarmAnswerView Methods
	@Override
	public void showProgress() {

	}

	@Override
	public void hideProgress() {

	}

	//	region Callback method set
	@Override
	public void updateAnswers(Alarm alarm) {
		// Called after the server stored the answer; nothing is left to show, so the activity
		// closes.
		finish();
	}

	@Override
	public void openSmsActivity(String number, String text) {
		// Opens an external SMS app with number and text filled in, used when sending directly is
		// not possible.
		startActivity(A3IntentExtensions.Companion.newSmsIntent(number, text));
	}
	//endregion

	//endregion

	//region AlarmAnswerView error methods

	@Override
	public void showConnectionError() {

	}

	@Override
	public void showParticipateError() {

	}

	//	region Error views
	@Override
	public void showAlarmSendFailed() {
		// Skips the dialog when the activity is finishing or destroyed, since the server error can
		// arrive after that.
		if (!isFinishing() && !isDestroyed()) {
			AnswerSendingFailedDialogFragment dialogFragment = AnswerSendingFailedDialogFragment.newInstance();
			dialogFragment.setAnswerSendingFailedDialogCallback(mSendBySmsCallback);
			String DIALOG_TAG = "send_failed";
			dialogFragment.setCancelable(true);
			// commitAllowingStateLoss lets the dialog be added even when the error arrives after
			// the activity state was saved, where a normal commit would throw.
			getSupportFragmentManager()
					.beginTransaction()
					.add(dialogFragment, DIALOG_TAG)
					.commitAllowingStateLoss();
		}
	}
	//endregion

	private final AnswerSendingFailedDialogFragment.AnswerSendingFailedDialogCallback mSendBySmsCallback = new AnswerSendingFailedDialogFragment.AnswerSendingFailedDialogCallback() {
		@Override
		public void onSendBySmsSelected() {
			// Sends directly only when SEND_SMS is already granted; otherwise the user sends the
			// prefilled text in an SMS app.
			if (ContextCompat.checkSelfPermission(SendSmsDialogActivity.this, android.Manifest.permission.SEND_SMS)
					== PackageManager.PERMISSION_GRANTED) {
				mAlarmAnswerPresenter.sendAnswerSMS();
			} else {
				mAlarmAnswerPresenter.openSmsActivity();
			}
		}

		@Override
		public void onCancelled() {
			// Cancelling the failure dialog closes the activity without sending anything.
			finish();
		}
	};

	//region Cleanup
	@Override
	public void onDestroy() {
		// Receivers registered by the handler are released here; the check covers a destroy that
		// comes before onCreate created the handler.
		if (mSmsHandler != null) {
			mSmsHandler.unregisterReceivers();
		}
		super.onDestroy();
	}
	//endregion
}
