/*
 * Keeps one shared player that streams an alarm's audio from its URL, and manages per-alarm audio
 * files in the app's external files directory. playAudio builds a MediaPlayer, may raise the music
 * stream to maximum after saving the old level, and starts sound only once asynchronous
 * preparation finishes. stopAudio restores that level and releases the player, and it also runs
 * when playback completes. Registered OnPlayStateListener objects are told when playback is
 * prepared and when it completes. downloadAudio and saveAudio write the file named by
 * getAudioFile, which hasAudio and isAudioEmpty then inspect.
 */
package net.ut11.ccmp.blaulicht.utils.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.ut11.ccmp.blaulicht.BlaulichtApp;
import net.ut11.ccmp.blaulicht.models.Alarm;

import timber.log.Timber;

public class AudioPlayer implements MediaPlayer.OnCompletionListener {

    /**
     * Created lazily by getInstance; all callers share it, so the player, the current alarm id and
     * the saved volume act as global state.
     */
    private static AudioPlayer instance;

    private final AudioManager am = (AudioManager) BlaulichtApp.get().getSystemService(Context.AUDIO_SERVICE);
    private MediaPlayer mediaPlayer;
    /**
     * Alarm id of the current playback; it is set only when preparation finishes and cleared in
     * stopAudio.
     */
    private String playingMsgId;
    /**
     * Music-stream volume saved before forcing full volume; null means there is nothing to
     * restore.
     */
    private Integer streamVolume;

    private final List<OnPlayStateListener> mOnPlayStateListeners = new ArrayList<>();

    public static synchronized AudioPlayer getInstance() {
        if(instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    /**
     * Called when an audio item's playback has completed.
     *
     * @param mp The MediaPlayer that reached the end of the file
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player is released before listeners run, so isPlaying and isLoading already return
        // false inside onPlayCompleted.
        stopAudio();
        synchronized (mOnPlayStateListeners) {
            for (OnPlayStateListener listener : mOnPlayStateListeners) {
                listener.onPlayCompleted();
            }
        }
    }

    private File getCacheDir() {
        return BlaulichtApp.get().getExternalFilesDir(null);
    }

    public File getAudioFile(String alarmID) {
        // For alarm id 42 this names record-42.3gp in the external files directory.
        return new File(getCacheDir(), String.format("record-%s.3gp", alarmID));
    }

    /**
     * Save an audio bytearray to local storage
     */
    public void saveAudio(String alarmID, byte[] audio) {
        File f = getAudioFile(alarmID);
        FileOutputStream outputStream = null;
        try {
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }

            outputStream = new FileOutputStream(f);
            outputStream.write(audio);
        } catch (IOException e) {
            Timber.e(e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Timber.e(e);
                }
            }
        }
    }

    public void clearCache() {
        File[] fs = getCacheDir().listFiles();
        // Deletes only plain files directly in the directory; subdirectories are left in place.
        for (File f : fs) {
            if (f.isFile())
                f.delete();
        }
    }

    /**
     * Check if there is a non-empty local audio file
     */
    public boolean hasAudio(String alarmID) {
        File f = getAudioFile(alarmID);
        // An empty file is what a failed downloadAudio leaves behind, so it does not count as
        // audio.
        return f.exists() && f.length() > 0;
    }

    /**
     * Check if the local audio file exists but is empty
     */
    public boolean isAudioEmpty(String alarmID) {
        File f = getAudioFile(alarmID);
        return f.exists() && f.length() == 0;
    }

    public void addPlayCompletedListener(OnPlayStateListener onPlayStateListener) {
        synchronized (mOnPlayStateListeners) {
            // Duplicate registrations are ignored, so each listener is notified once per event.
            if (!mOnPlayStateListeners.contains(onPlayStateListener))
                mOnPlayStateListeners.add(onPlayStateListener);
        }
    }

    public void removePlayCompletedListener(OnPlayStateListener onPlayStateListener) {
        synchronized (mOnPlayStateListeners) {
            mOnPlayStateListeners.remove(onPlayStateListener);
        }
    }

    /**
     * Start audio playback with an loaded Alarm-Object
     * @param alarm alarm to be played,
     * @param isAlwaysFullVolume true if audio goes until full volume, regardless of previous settings, false if using previous volume settings
     */

    public void playAudio(final Alarm alarm, boolean isAlwaysFullVolume) {

        // A second call for the alarm already playing does nothing, while any other alarm stops
        // the current playback first. Because playingMsgId is set only after preparation, a repeat
        // call during preparation restarts playback.
        if(mediaPlayer != null) {
            if (alarm.getAlarmId().equals(playingMsgId))
                return;
            else
                stopAudio();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);


        // Info alarms never force the volume; for other alarms with isAlwaysFullVolume, the
        // current level is saved so stopAudio can put it back.
        if(!alarm.isInfo() && isAlwaysFullVolume) {
            streamVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            am.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    am.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                    0);
        }

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            Timber.d("Url=%s", alarm.getAudioUrl());
            mediaPlayer.setDataSource(alarm.getAudioUrl());
            // Starting, recording the alarm id and notifying listeners all wait for prepareAsync
            // to finish, so playAudio returns before any sound plays.
            mediaPlayer.setOnPreparedListener(mp -> {
                mediaPlayer.start();
                playingMsgId = alarm.getAlarmId();
                synchronized (mOnPlayStateListeners) {
                    for (OnPlayStateListener listener : mOnPlayStateListeners) {
                        listener.onPlayPrepared();
                    }
                }
            });
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // On a data-source failure the player is released and any saved volume restored, so
            // the next playAudio starts fresh.
            mediaPlayer.release();
            mediaPlayer = null;
            stopAudio();
        }


    }

    public void stopAudio() {
        try {
            // setting volume back if necessary

            if (streamVolume != null) {
                am.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0);
                streamVolume = null;
            }


            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                playingMsgId = null;
            }
        } catch (Exception e) {
            // Any exception here is only logged, so stopAudio never throws to its callers.
            Timber.e(e);
        }
    }

    public boolean isPlaying(String alarmID) {
        // True only while the player is actually producing sound for this alarm.
        return (mediaPlayer != null && mediaPlayer.isPlaying() && alarmID.equals(playingMsgId));
    }

    public boolean isLoading(String alarmID) {
        // True whenever a prepared player exists for this alarm, including moments when it is not
        // producing sound.
        return (mediaPlayer != null && alarmID.equals(playingMsgId));
    }

    public boolean downloadAudio(String alarmID, String url) {
                    /* Download file */
        File f = getAudioFile(alarmID);
        boolean res = false;
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }
            f.createNewFile();
            fos = new FileOutputStream(f);
            is = new URL(url).openStream();
            byte[] buf = new byte[1024 * 4];
            int bytesRead;
            // Copies the stream in 4 KiB chunks until end of stream.
            while ((bytesRead = is.read(buf)) != -1) {
                fos.write(buf, 0, bytesRead);
            }
            // Success means the file holds at least one byte; an empty response counts as failure.
            res = f.length() != 0;
        } catch (IOException e) {
            Timber.e(e);
            if (fos != null) {
                try {
                    // On failure the partial file is truncated to zero length, which isAudioEmpty
                    // then reports.
                    fos.getChannel().truncate(0);
                } catch (IOException e2) {
                    Timber.e(e2);
                }
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Timber.e(e);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Timber.e(e);
                }
            }
        }
        return res;
    }

    public interface OnPlayStateListener {
        /**
         * Called when an audio item's playback has just started.
         */
        void onPlayPrepared();

        /**
         * Called when an audio item's playback has completed.
         */
        void onPlayCompleted();


    }
}
