/*
 * Compound view that records a voice message and plays it back through the shared AudioRecorder
 * instance. The record, play and stop clicks change three flags: isRecording, isPlaying and
 * mHasRecord. updateLayout turns those flags into button visibility and enabled state. Two
 * runnables that post themselves again refresh an mm:ss duration label once per second while
 * recording or playing. The flags survive recreation through SavedState, and a missing
 * record-audio permission is reported to AudioRecorderCallback.
 */
package net.ut11.ccmp.blaulicht.features.newalarm.customview;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.Locale;

import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.utils.audio.AudioRecorder;
import net.ut11.ccmp.blaulicht.utils.ui.IntentUtils;

import timber.log.Timber;

public class VoiceAlarmView extends LinearLayout implements View.OnClickListener, AudioRecorder.OnPlayCompletedListener {

    private View mPlayView;
    private View mRecordView;
    private View mStopView;
    private TextView tvPermission;
    private TextView duration;

    private boolean isRecording;
    private boolean mHasRecord;
    private boolean isPlaying;

    /**
     * This view registers itself as play-completed listener in onFinishInflate and
     * onAttachedToWindow, and clears it on detach.
     */
    private AudioRecorder audioRecorder = AudioRecorder.getInstance();
    private AudioRecorderCallback mAudioRecorderCallback;

    public VoiceAlarmView(Context context) {
        super(context);
    }

    public VoiceAlarmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceAlarmView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children are inflated only here, which runs when the view comes from XML. An instance
        // created with a constructor in code never gets these child references.
        LayoutInflater.from(getContext()).inflate(R.layout.custom_voice_alarm_view, this, true);

        mPlayView = findViewById(R.id.play);
        mRecordView = findViewById(R.id.record);
        mStopView = findViewById(R.id.stop);
        tvPermission = findViewById(R.id.tvPermissions);
        duration = findViewById(R.id.duration);

        // Starts the label at 00:00 before anything has been recorded.
        setDuration(0L);

        tvPermission.setOnClickListener(mOnMissingPermissionClickListener);

        mPlayView.setOnClickListener(this);
        mRecordView.setOnClickListener(this);
        mStopView.setOnClickListener(this);

        audioRecorder.setOnPlayCompletedListener(this);

        updateLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again on attach because onDetachedFromWindow clears the listener. A view that
        // is detached and attached again still receives completion events.
        audioRecorder.setOnPlayCompletedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the listener before detaching, so the shared recorder stops calling back into
        // this view.
        audioRecorder.setOnPlayCompletedListener(null);
        super.onDetachedFromWindow();
    }


    /**
     * Truncates to whole seconds and splits them into minutes and seconds. For example, 125500 ms
     * gives 125 s, which is 2 min and 5 s, shown as 02:05. Minutes are not capped, so 3700 s shows
     * as 61:40.
     */
    private void setDuration(long durationMillis) {
        int durationSeconds = (int) (durationMillis / 1000);
        int minutes = durationSeconds / 60;
        int seconds = durationSeconds - minutes * 60;

        duration.setText(String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds));
    }

    /**
     * With no recording running and no record, play is disabled and only record is shown. While
     * recording or playing, stop replaces record and play is disabled. When idle with a record,
     * record is shown and play is enabled.
     */
    private void updateLayout() {

        if (isRecording || mHasRecord) {
            boolean active = isRecording || isPlaying;
            mPlayView.setEnabled(!active);
            mStopView.setVisibility(active ? VISIBLE : GONE);
            mRecordView.setVisibility(active ? GONE : VISIBLE);
        } else {
            mPlayView.setEnabled(false);
            mStopView.setVisibility(GONE);
            mRecordView.setVisibility(VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches by which child was clicked; the permission notice has its own listener.
        if (v.equals(mRecordView)) {
            startRecording();
        } else if (v.equals(mPlayView)) {
            playRecord();
        } else if (v.equals(mStopView)) {
            stop();
        }
    }

    public void onPermissionGranted() {
        tvPermission.setVisibility(GONE);
    }

    public void onPermissionDenied() {
        tvPermission.setVisibility(VISIBLE);
    }

    private View.OnClickListener mOnMissingPermissionClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            IntentUtils.openAppSettingsIntent(getContext());
        }
    };

    private void startRecording() {

        // Dont start the process if no permission is given
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
            // The callback is optional; without one, the click simply does nothing.
            if (mAudioRecorderCallback != null)
                mAudioRecorderCallback.onAudioPermissionFailed();

            return;
        }

        // If startRecording throws, isRecording stays false and no timer is posted, so the layout
        // is unchanged; the error is only logged.
        try {
            audioRecorder.startRecording();
            isRecording = true;
            // Starts the label refresh, which posts itself again every second for as long as
            // isRecording is true.
            post(updateRecordTime);
        } catch (IOException e) {
            Timber.e(e);
        }
        updateLayout();
    }

    private void stopRecording() {
        audioRecorder.stopRecording();
        // Marks a record as present so play becomes enabled. The runnable is posted once more so
        // the label shows the final recorded length; with isRecording now false, it does not post
        // itself again.
        mHasRecord = true;
        isRecording = false;
        post(updateRecordTime);
        updateLayout();
    }

    public boolean hasRecord() {
        return mHasRecord;
    }

    /**
     * The single stop button serves both modes: it ends a running recording, otherwise it ends
     * playback.
     */
    private void stop() {
        if (isRecording) {
            stopRecording();
        } else {
            stopPlaying();
        }
    }

    /**
     * Clicks only arrive here while updateLayout keeps play enabled, which requires a record and
     * no active recording or playback.
     */
    private void playRecord() {
        try {
            audioRecorder.playRecord();
            isPlaying = true;
            post(updatePlayTime);
        } catch (IOException e) {
            Timber.e(e);
        }
        updateLayout();
    }

    /**
     * Shows the recorder's duration once a recording exists or is running. It posts itself again
     * after 1000 ms only while recording, so the loop ends at the first tick after isRecording
     * turns false.
     */
    private Runnable updateRecordTime = new Runnable() {
        @Override
        public void run() {
            if (mHasRecord || isRecording) {
                long durationMillis = audioRecorder.getDurationMs();
                setDuration(durationMillis);
            }
            if (isRecording) {
                postDelayed(updateRecordTime, 1000);
            }
        }
    };

    /**
     * Shows the playback position while a record exists and posts itself again every 1000 ms while
     * isPlaying is true.
     */
    private Runnable updatePlayTime = new Runnable() {
        @Override
        public void run() {
            if (mHasRecord) {
                long durationMillis = audioRecorder.getPlayDurationMs();
                setDuration(durationMillis);
            }
            if (isPlaying) {
                postDelayed(updatePlayTime, 1000);
            }
        }
    };

    /**
     * isPlaying is cleared first, so updateLayout shows record again and enables play, and any
     * playback tick that is already running will not post itself again. removeCallbacks drops a
     * pending tick, then one record tick puts the label back to the record's full length.
     */
    private void stopPlaying() {
        isPlaying = false;
        updateLayout();
        audioRecorder.stopPlaying();
        removeCallbacks(updatePlayTime);
        post(updateRecordTime);
    }

    /**
     * Playback of the recording has finished
     */
    @Override
    public void onPlayCompleted() {
        // Completion from the recorder takes the same path as pressing stop during playback.
        stopPlaying();
    }

    // Track state using Saved State

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only the three flags are saved; the recorder's own recording and playback are not part
        // of this state.
        final Parcelable superState = super.onSaveInstanceState();
        final SavedState ss = new SavedState(superState);
        ss.isRecording = isRecording;
        ss.isPlaying = isPlaying;
        ss.hasRecord = mHasRecord;

        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The state must be the SavedState produced by onSaveInstanceState; any other Parcelable
        // makes this cast throw.
        SavedState ss = ((SavedState) state);
        super.onRestoreInstanceState(ss.getSuperState());

        isRecording = ss.isRecording;
        isPlaying = ss.isPlaying;
        mHasRecord = ss.hasRecord;

        // Restarts the matching label refresh. When restored as playing, the playback loop
        // resumes; otherwise updateRecordTime runs once, or keeps looping if isRecording was saved
        // as true.
        post(isPlaying ? updatePlayTime : updateRecordTime);

        updateLayout();
    }

    public void setAudioRecorderCallback(AudioRecorderCallback audioRecorderCallback) {
        this.mAudioRecorderCallback = audioRecorderCallback;
    }

    public interface AudioRecorderCallback {
        void onAudioPermissionFailed();
    }

    /**
     * Stores the three flags after the superclass state, one byte each, with 1 for true and 0 for
     * false. The Parcel constructor must read them in the same order that writeToParcel writes
     * them.
     */
    static class SavedState extends BaseSavedState {
        private boolean isRecording;
        private boolean isPlaying;
        private boolean hasRecord;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);

            isRecording = in.readByte() != 0;
            isPlaying = in.readByte() != 0;
            hasRecord = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeByte((byte) (isRecording ? 1 : 0));
            out.writeByte((byte) (isPlaying ? 1 : 0));
            out.writeByte((byte) (hasRecord ? 1 : 0));
        }

        /**
         * Lets the framework rebuild a SavedState from a parcel through the private Parcel
         * constructor.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
