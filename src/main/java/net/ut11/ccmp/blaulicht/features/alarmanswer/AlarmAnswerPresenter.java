/*
 * Sends a participation answer for an alarm to the server and updates the view with the result.
 * onAnswerClicked stores the alarm and answer both in its own fields and on the app object,
 * resolves an alarm id, then sends the answer with only one request in flight at a time. When the
 * network fails, the view can call sendAnswerSMS or openSmsActivity, which build the SMS text from
 * the stored answer. As the SMS error view, it marks the answer locally once an SMS succeeds,
 * using the alarm and answer kept on the app object.
 */
package net.ut11.ccmp.blaulicht.features.alarmanswer;

import androidx.fragment.app.Fragment;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import net.ut11.ccmp.blaulicht.BlaulichtApp;
import net.ut11.ccmp.blaulicht.database.dao.AlarmDao;
import net.ut11.ccmp.blaulicht.database.entity.AlarmEntityKt;
import net.ut11.ccmp.blaulicht.features.gcm.push.MyGcmListenerService;
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser;
import net.ut11.ccmp.blaulicht.features.sms.SendFamilySms;
import net.ut11.ccmp.blaulicht.models.Alarm;
import net.ut11.ccmp.blaulicht.models.SmsInterface;
import net.ut11.ccmp.blaulicht.models.requests.ParticipationRequest;
import net.ut11.ccmp.blaulicht.network.ApiMethods;
import net.ut11.ccmp.blaulicht.utils.handler.AnswerHandler;
import net.ut11.ccmp.blaulicht.utils.sms.SmsErrorView;
import net.ut11.ccmp.blaulicht.utils.sms.SmsHandler;
import net.ut11.ccmp.blaulicht.network.models.user.AnswerHandlerModel;

import timber.log.Timber;

public class AlarmAnswerPresenter implements AlarmAnswerContract.Presenter, SmsErrorView {

	//region Fields
	private final AppUser mUser;
	private final AnswerHandler mAnswerHandler;
	private final SmsHandler mSmsHandler;
	private final ApiMethods mApiMethods;
	private final BlaulichtApp mApp;
	private final AlarmDao mAlarmDao;
	private AlarmAnswerContract.View mViews;
	private Alarm mAlarm;
	private ParticipationRequest mParticipationRequest;
	private Disposable pendingRequest;

	private final SendFamilySms sendFamilySms;

	/**
	 * Reads the sender number of whichever alarm is current when an SMS is sent, so it needs
	 * onAnswerClicked to have set mAlarm first.
	 */
	private final SmsInterface mSmsInterface = new SmsInterface() {
		@Override
		public String getPhoneNumber() {
			return mAlarm.getSenderPhoneNumber();
		}

		@Override
		public String getName() {
			return null;
		}
	};

	public AlarmAnswerPresenter(AlarmAnswerContract.View views, SmsHandler smsHandler,
								BlaulichtApp app, boolean saveAnswerToDb, SendFamilySms sendFamilySms) {
		mViews = views;
		mApp = app;
		this.sendFamilySms = sendFamilySms;
		mApiMethods = app.getApiRequests();
		mUser = AppUser.getSnapshot();
		mAlarmDao = app.getDatabase().alarmDao();
		mSmsHandler = smsHandler;
		// Registers itself for SMS callbacks only when the handler has no view yet, so a view the
		// caller already set on the handler keeps receiving them.
		if (mSmsHandler.getViews() == null) {
			mSmsHandler.setViews(this);
		}
		mAnswerHandler = new AnswerHandler();
	}
	//endregion

	//region Presenter Interface implementations
	//region Permission handling
	@Override
	public boolean checkPermission(final Fragment fragment) {
		return mSmsHandler.checkHasPermission();
	}

	@Override
	public void setViews(AlarmAnswerContract.View views) {
		mViews = views;
	}

	/**
	 * Cancels the pending participation request, if any.
	 */
	public void cancelRequest() {
		// Disposing stops the earlier subscription, so a stale response never reaches the view or
		// overwrites a newer answer.
		if (pendingRequest != null && !pendingRequest.isDisposed()) {
			pendingRequest.dispose();
		}
		pendingRequest = null;
	}
	//endregion

	@Override
	public void onAnswerClicked(Alarm alarm, ParticipationRequest participationReply) {
		// The alarm and answer are also put on the app object so showSmsSendingSuccessful can
		// still find them when the SMS result comes back.
		mViews.showProgress();
		mApp.setAlarmToSave(alarm);
		mApp.setParticipationTypeToSave(participationReply);
		mAlarm = alarm;
		mParticipationRequest = participationReply;
		cancelRequest();
		Single<String> getAlarmIdSingle;
		// An id that is null or empty both count as missing; if the server list has no active
		// incoming alarm, firstOrError fails and the error branch shows the send-failed view.
		if (alarm.getAlarmId() == null || alarm.getAlarmId().isEmpty()) {
			// Without an id, answer the first active incoming alarm from the server list
			getAlarmIdSingle = mApiMethods.loadAlarmListRx()
					.flatMap(alarms -> Observable.fromIterable(alarms)
							.filter(a -> a.isActive() && a.isIncoming())
							.take(3)
							.map(Alarm::getAlarmId)
							.firstOrError());
		} else {
			getAlarmIdSingle = Single.just(alarm.getAlarmId());
		}
		MyGcmListenerService.cancelNotification(alarm.getAlarmId());
		// Results are moved to the main thread before touching the view; doFinally clears the
		// handle once the request ends or is disposed.
		pendingRequest = getAlarmIdSingle.flatMap(s -> mApiMethods.sendParticipationTypeRx(s, participationReply))
				.observeOn(AndroidSchedulers.mainThread())
				.doFinally(() -> pendingRequest = null)
				.subscribe(savedAlarm -> {
					mViews.hideProgress();
					// A family SMS is tried only for a "yes" to an alarm that is not an info
					// alarm; for example a "no", or a "yes" to an info alarm, sends none.
					boolean notInfo = !savedAlarm.isInfo();
					boolean isYes = participationReply.getParticipationType().equals("yes");
					if (notInfo && isYes) {
						sendFamilySms.trySend(savedAlarm.getAlarmId());
					}
					// Uses participationReply, the answer this request sent, not the field that a
					// later click may have replaced in the meantime.
					saveAlarmAnswer(savedAlarm, participationReply, true);
					mViews.updateAnswers(savedAlarm);
				}, e -> {
					Timber.e(e);
					mViews.hideProgress();
					mViews.showAlarmSendFailed();
				});
	}

	/**
	 * Updates the in-memory participation status through AnswerHandler and, when saveToDb is true,
	 * writes the alarm to the database; a null alarm skips both but still hides progress.
	 */
	private void saveAlarmAnswer(Alarm alarm,
	                             ParticipationRequest participateType, boolean saveToDb) {
		if (alarm != null) {
			mAnswerHandler.updateParticipationStatus(alarm, mUser, participateType);
			if (saveToDb) {
				// The database write runs on the io scheduler and is not awaited; its errors are
				// only logged, so the view is not told if it fails.
				Completable.fromRunnable(() -> {
					mAlarmDao.insertOrUpdateAlarm(AlarmEntityKt.asEntity(alarm));
				}).subscribeOn(Schedulers.io()).subscribe(() -> {
				}, e -> {
					Timber.e(e);
				});
			}
		}
		if (mViews != null) {
			mViews.hideProgress();
		}
	}


	/**
	 * Shows the dialog only for an active alarm that the user has already answered.
	 */
	@Override
	public boolean shouldAnswerChangeDialogBeShown(AppUser user, Alarm alarm) {
		return (alarm.isActive() && AnswerHandler.getAlarmAnswerType(user, alarm) != AnswerHandlerModel.OPTION_NOT_ANSWERED);
	}

	@Override
	public void sendAnswerSMS() {
		// Needs onAnswerClicked to have run first, since both the text and the number come from
		// the answer and alarm stored there.
		String text = generateAnswerText();
		mSmsHandler.sendSms(mSmsInterface, text);
	}

	/**
	 * Builds "JA" for yes and "NEIN" for no, then adds the free text after ": " when both are
	 * present; for example yes with "in 5 min" gives "JA: in 5 min", another type with "x" gives
	 * "x", and no type with no text gives an empty string.
	 */
	private String generateAnswerText() {
		StringBuilder textBuilder = new StringBuilder();
		if (mParticipationRequest.getParticipationType().equals("yes")) {
			textBuilder.append("JA");
		} else if (mParticipationRequest.getParticipationType().equals("no")) {
			textBuilder.append("NEIN");
		}
		if (mParticipationRequest.getText() != null && !mParticipationRequest.getText().equals("")) {
			if (!textBuilder.toString().equals("")) {
				textBuilder.append(": ");
			}
			textBuilder.append(mParticipationRequest.getText());
		}
		return textBuilder.toString();
	}

	@Override
	public void openSmsActivity() {
		String text = generateAnswerText();
		// Does not send anything itself; the view opens a composer so the user sends the same text
		// by hand.
		mViews.openSmsActivity(mSmsInterface.getPhoneNumber(), text);
	}
	//endregion

	@Override
	public void startSending() {
		// The view may be absent, so each SMS callback checks it before use.
		if (mViews != null) {
			mViews.showProgress();
		}
	}

	@Override
	public void finishSending() {

	}

	@Override
	public void showSmsSendingFailed(List<SmsInterface> smsInterface) {
		if (mViews != null) {
			mViews.showParticipateError();
		}
		if (mViews != null) {
			mViews.hideProgress();
		}
	}

	@Override
	public void showSmsSendingSuccessful() {
		if (mViews != null) {
			mViews.hideProgress();
		}
		// Passes saveToDb false, so an SMS answer updates the in-memory status only and is not
		// written to the database here.
		saveAlarmAnswer(mApp.getAlarmToSave(), mApp.getParticipationTypeToSave(), false);
	}
}
