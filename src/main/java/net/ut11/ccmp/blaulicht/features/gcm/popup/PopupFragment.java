/*
 * Shows an incoming alarm as a popup and lets the user answer it, play its audio recording or open
 * it in more detail. The arguments packed by newInstance are required in onCreate. onCreateView
 * then builds the view model, an SmsHandler and an AlarmAnswerPresenter, and updateLayout in
 * onViewCreated relies on all three. Answer clicks go to the presenter, which reports back through
 * the AlarmAnswerContract.View and SmsErrorView methods here: success finishes the host activity
 * and opens another screen, while a failed send offers an SMS fallback dialog. Playback state
 * lives in the shared AudioPlayer singleton, which this fragment listens to from play until
 * onDestroyView.
 */
package net.ut11.ccmp.blaulicht.features.gcm.popup;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

import net.ut11.ccmp.blaulicht.BlaulichtApp;
import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.activity.MainActivity;
import net.ut11.ccmp.blaulicht.databinding.FragmentPopupBinding;
import net.ut11.ccmp.blaulicht.extensionfunctions.A3IntentExtensions;
import net.ut11.ccmp.blaulicht.features.alarmanswer.AlarmAnswerContract;
import net.ut11.ccmp.blaulicht.features.alarmanswer.AlarmAnswerPresenter;
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.AlarmDetailActivity;
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.AnswerNotPossibleDialog;
import net.ut11.ccmp.blaulicht.features.newalarm.customview.AnswerSendingFailedDialogFragment;
import net.ut11.ccmp.blaulicht.models.Alarm;
import net.ut11.ccmp.blaulicht.models.SmsInterface;
import net.ut11.ccmp.blaulicht.models.requests.ParticipationRequest;
import net.ut11.ccmp.blaulicht.utils.AlarmNotificationServicesManager;
import net.ut11.ccmp.blaulicht.utils.Analytics;
import net.ut11.ccmp.blaulicht.utils.audio.AudioPlayer;
import net.ut11.ccmp.blaulicht.utils.handler.AnswerHandler;
import net.ut11.ccmp.blaulicht.utils.sms.SmsErrorView;
import net.ut11.ccmp.blaulicht.utils.sms.SmsHandler;

import timber.log.Timber;

@AndroidEntryPoint
public class PopupFragment extends Hilt_PopupFragment implements View.OnClickListener, AudioPlayer.OnPlayStateListener, AlarmAnswerContract.View, SmsErrorView {

    /**
     * Bundle keys under which newInstance stores the popup arguments.
     */
    public static final String EXTRA_ALARM = "extra_alarm";
    public static final String EXTRA_CHANGES_TEXT = "extra_changes_text";
    public static final String EXTRA_FROM_SMS = "extra_from_sms";
    public static final String EXTRA_UPDATE_ID = "extra_update_id";
    public static final String EXTRA_ALWAYS_FULL_VOLUME = "extra_always_full_volume";

    /**
     * Set in onCreateView and cleared in onDestroyView, so view access is valid only between those
     * two calls.
     */
    private FragmentPopupBinding binding;
    /**
     * Created in onCreateView; the SMS callback and the click handlers use it, so they depend on
     * the view having been created.
     */
    private AlarmAnswerPresenter mAlarmAnswerPresenter;
    private SmsHandler mSmsHandler;
    private PopupViewModel popupViewModel;

    /**
     * Reacts to the send-failed dialog. With SMS permission, the presenter sends the answer by SMS
     * itself. Otherwise the popup is closed through updateAnswers(null) and the presenter opens
     * its SMS activity path. Cancelling only closes the popup the same way.
     */
    private final AnswerSendingFailedDialogFragment.AnswerSendingFailedDialogCallback mSendBySmsCallback = new AnswerSendingFailedDialogFragment.AnswerSendingFailedDialogCallback() {
        @Override
        public void onSendBySmsSelected() {
            if (mAlarmAnswerPresenter.checkPermission(PopupFragment.this)) {
                mAlarmAnswerPresenter.sendAnswerSMS();
            } else {
                updateAnswers(null);
                mAlarmAnswerPresenter.openSmsActivity();
            }
        }

        @Override
        public void onCancelled() {
            updateAnswers(null);
        }
    };

    /**
     * Packs all five values into the fragment's arguments Bundle, so the framework keeps them when
     * it recreates the fragment; updateId and changesText may be null because putString accepts
     * null.
     */
    public static PopupFragment newInstance(Alarm alarm, boolean isFromSms, String updateId, boolean isAlwaysFullVolume, String changesText) {
        PopupFragment popupFragment = new PopupFragment();
        Bundle bundlePopupFragment = new Bundle();
        bundlePopupFragment.putSerializable(EXTRA_ALARM, alarm);
        bundlePopupFragment.putString(EXTRA_UPDATE_ID, updateId);
        bundlePopupFragment.putBoolean(EXTRA_FROM_SMS, isFromSms);
        bundlePopupFragment.putBoolean(EXTRA_ALWAYS_FULL_VOLUME, isAlwaysFullVolume);
        bundlePopupFragment.putString(EXTRA_CHANGES_TEXT, changesText);
        popupFragment.setArguments(bundlePopupFragment);

        return popupFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are mandatory, so a fragment created without newInstance fails here at
        // creation.
        if (getArguments() == null) {
            throw new IllegalStateException();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPopupBinding.inflate(inflater, container, false);
        // Scoped to this fragment, so the same view model instance is returned across
        // configuration changes.
        popupViewModel = new ViewModelProvider(this).get(PopupViewModel.class);
        Activity activity = requireActivity();
        BlaulichtApp blaulichtApp = (BlaulichtApp) activity.getApplication();
        mSmsHandler = new SmsHandler(activity, this);

        // The last argument is true only when the alarm did not arrive by SMS.
        mAlarmAnswerPresenter = new AlarmAnswerPresenter(this, mSmsHandler, blaulichtApp, !popupViewModel.isFromSms());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateLayout();
    }

    /**
     * Fills every view from the view model and wires the listeners. It also runs again from
     * onPlayCompleted through updateFromThread, so each step must be safe to repeat. A null alarm
     * finishes the host activity and returns before any view is touched.
     */
    private void updateLayout() {
        final Alarm alarm = popupViewModel.getAlarm();
        if (null == alarm) {
            requireActivity().finish();
            Timber.d("Removing popup! Alarm is null.");
            return;
        }

        binding.btAnswerYes.setOnClickListener(this);
        binding.btAnswerNo.setOnClickListener(this);
        binding.btPlay.setOnClickListener(this);
        binding.btStop.setOnClickListener(this);

        // An empty name hides the label entirely instead of leaving a blank line.
        if (!popupViewModel.getFwName().isEmpty()) {
            binding.fw.setVisibility(View.VISIBLE);
            binding.fw.setText(popupViewModel.getFwName());
        } else {
            binding.fw.setVisibility(View.GONE);
        }

        binding.header.setText(popupViewModel.getAlarmTitle());

        binding.tvTypeHeader.setText(popupViewModel.getAlarmTypeData().getTitle());
        binding.tvTypeHeader.setTextColor(ContextCompat.getColor(
                requireContext(),
                popupViewModel.getAlarmTypeData().getTextColor()
        ));

        binding.message.setText(popupViewModel.getAlarmMessageText());

        // Without a start date the date view is hidden rather than formatted.
        if (!TextUtils.isEmpty(popupViewModel.getAlarm().getStartDate())) {
            binding.date.setText(
                    popupViewModel.getTimeAndDateLong().format(requireContext(), popupViewModel.getAlarm().getStartDate())
            );
        } else {
            binding.date.setVisibility(View.GONE);
        }

        // The play/stop area appears only when the alarm carries an audio URL.
        boolean hasAudio = !TextUtils.isEmpty(popupViewModel.getAlarm().getAudioUrl());
        binding.audioLayout.setVisibility(hasAudio ? View.VISIBLE : View.GONE);

        boolean awaitsResponse = popupViewModel.getAlarm().isNeedsAcknowledgement();
        binding.pendingResponse.setVisibility(awaitsResponse ? View.VISIBLE : View.GONE);

        binding.popup.setOnClickListener(mOnTopBarClickListener);
        binding.message.setOnClickListener(mOnTopBarClickListener);

        // Finds the current user among the alarm's participants; only the Integer half of the pair
        // is used here, to mark the answer already given.
        final Pair<?, Integer> answers = AnswerHandler.findUserInParticipants(
                BlaulichtApp.get().getMyUser(),
                popupViewModel.getAlarm().getParticipants()
        );

        // answer state: 1 = yes, 2 = no
        binding.ivCheckNo.setVisibility(answers.second == 2 ? View.VISIBLE : View.GONE);
        binding.ivCheckYes.setVisibility(answers.second == 1 ? View.VISIBLE : View.GONE);

        // Matches the play/stop buttons to the shared player's current state, so a popup rebuilt
        // during playback shows Stop instead of Play.
        handleSound();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the singleton player from calling back into a fragment whose views are gone, and
        // releases the SMS receivers registered by the handler.
        AudioPlayer.getInstance().removePlayCompletedListener(this);
        if (mSmsHandler != null) {
            mSmsHandler.unregisterReceivers();
        }
        binding = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btAnswerYes || id == R.id.btAnswerNo) {
            // An answer is sent only for an active alarm, after an analytics event for the chosen
            // button; an inactive alarm shows a dialog instead.
            if (popupViewModel.getAlarm().isActive()) {
                Analytics ga = ((BlaulichtApp) requireActivity().getApplication()).getAnalytics();

                if (v.getId() == R.id.btAnswerYes) {
                    ga.trackEvent("Answers", "Popup answer", "answer yes");
                    mAlarmAnswerPresenter.onAnswerClicked(popupViewModel.getAlarm(), new ParticipationRequest("yes"));
                } else {
                    ga.trackEvent("Answers", "Popup answer", "answer no");
                    mAlarmAnswerPresenter.onAnswerClicked(popupViewModel.getAlarm(), new ParticipationRequest("no"));
                }
            } else {
                AnswerNotPossibleDialog.show(getActivity());
            }
        } else if (id == R.id.btPlay) {
            playAudio();
        } else if (id == R.id.btStop) {
            stopAudio();
        }
    }

    private void handleSound() {
        // Falls back to a fixed key when the alarm has no id, so the player lookups never receive
        // null.
        String alarmId = popupViewModel.getAlarm().getAlarmId() != null ? popupViewModel.getAlarm().getAlarmId() : "unknownId";
        if (AudioPlayer.getInstance().isLoading(alarmId)) {
            showSoundIsLoading();
        } else if (AudioPlayer.getInstance().isPlaying(alarmId)) {
            showSoundIsPlaying();
        } else {
            showSoundIsNotPlaying();
        }
    }

    private void playAudio() {
        // Stops the alarm services before playback, then shows loading until onPlayPrepared
        // switches to the playing state.
        AlarmNotificationServicesManager.stopAlarmServices(requireContext());
        showSoundIsLoading();
        AudioPlayer audioPlayer = AudioPlayer.getInstance();
        // The listener is registered before playAudio starts, so the prepared and completed
        // callbacks reach this fragment. Boolean.TRUE.equals treats a null volume flag as false.
        audioPlayer.addPlayCompletedListener(this);
        audioPlayer.playAudio(popupViewModel.getAlarm(), Boolean.TRUE.equals(popupViewModel.isAlwaysFullVolume()));
    }

    private void stopAudio() {
        // Stopping updates the buttons at once rather than waiting for a player callback.
        AlarmNotificationServicesManager.stopAlarmServices(requireContext());
        AudioPlayer.getInstance().stopAudio();
        showSoundIsNotPlaying();
    }

    private void showSoundIsLoading() {
        updateSoundUi(true, true);
    }

    private void showSoundIsPlaying() {
        updateSoundUi(false, true);
    }

    private void showSoundIsNotPlaying() {
        updateSoundUi(false, false);
    }

    /**
     * Maps the player states onto the views: loading (true, true) shows the spinner and Stop,
     * playing (false, true) shows only Stop, and idle (false, false) shows only Play. The change
     * is posted to the UI thread so that player callbacks can call it; without an attached
     * activity it does nothing.
     */
    private void updateSoundUi(boolean isLoading, boolean isPlaying) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            binding.progressAudio.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            binding.btPlay.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
            binding.btStop.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * Tapping the popup or the message opens the main screen for an SMS alarm, or the alarm detail
     * otherwise. It stops audio first and finishes the popup activity so the popup does not stay
     * behind the new screen.
     */
    private final View.OnClickListener mOnTopBarClickListener = v -> {
        Intent intent;

        if (popupViewModel.isFromSms()) {
            intent = MainActivity.newIntent(requireContext());
        } else {
            intent = AlarmDetailActivity.Companion.newIntent(requireContext(), popupViewModel.getAlarm().getAlarmId(), false, true, false);
        }

        stopAudio();
        startActivity(intent);
        requireActivity().finish();
    };


    /**
     * Rebuilds the whole layout on the UI thread; nothing happens when the fragment is detached.
     */
    private void updateFromThread() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(this::updateLayout);
        }
    }

    //callback from audio player

    @Override
    public void onPlayPrepared() {
        // Preparation ends the loading state, so the spinner hides and Stop stays visible.
        showSoundIsPlaying();
    }

    @Override
    public void onPlayCompleted() {
        // Refreshes the layout, then resets the buttons to Play.
        updateFromThread();
        showSoundIsNotPlaying();
    }

    @Override
    public void updateAnswers(Alarm alarm) {
        if (getActivity() == null) {
            return;
        }

        getActivity().finish();
        Toast.makeText(getActivity(), R.string.notification_reply_successful, Toast.LENGTH_SHORT).show();
        AlarmNotificationServicesManager.stopAlarmServices(requireContext(), true);

        if (alarm != null && !TextUtils.isEmpty(alarm.getAlarmId())) {
            startActivity(AlarmDetailActivity.Companion.newIntent(getActivity(), alarm.getAlarmId(), false, true, false));
        } else {
            startActivity(MainActivity.newIntent(getActivity()));
        }
    }

    @Override
    public void showParticipateError() {
        Toast.makeText(getActivity(), R.string.notification_reply_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAlarmSendFailed() {
        // The dialog is added only while the fragment is attached, visible and not being removed.
        // commitAllowingStateLoss lets the dialog be added even after state was saved, at the
        // price of losing it on restore.
        if ((this.getActivity() != null) && isVisible() && !isRemoving()) {
            final AnswerSendingFailedDialogFragment newFragment = AnswerSendingFailedDialogFragment.newInstance();
            newFragment.setAnswerSendingFailedDialogCallback(mSendBySmsCallback);

            if (isAdded()) {
                getParentFragmentManager().beginTransaction().add(newFragment, "send_failed").commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // request code 1: SMS permission
        if (1 == requestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Granted means the answer goes out by SMS directly, and denied falls back to the SMS
            // activity path. Other request codes and empty results go to the default handling.
            mAlarmAnswerPresenter.sendAnswerSMS();
        } else if (1 == requestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            mAlarmAnswerPresenter.openSmsActivity();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showConnectionError() {
        // Reported as a short toast; the popup stays open so the user can answer again.
        Toast.makeText(getActivity(), R.string.error_no_connection_text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSmsSendingFailed(List<SmsInterface> numbers) {
    }

    @Override
    public void showSmsSendingSuccessful() {
        // A successful SMS send closes the popup the same way a successful online answer does.
        updateAnswers(null);
    }

    @Override
    public void startSending() {
    }

    @Override
    public void finishSending() {
    }

    @Override
    public void openSmsActivity(String phoneNumber, String textToSend) {
        // Starts the SMS intent built from the given number and text.
        startActivity(A3IntentExtensions.Companion.newSmsIntent(phoneNumber, textToSend));
    }
}
