/*
 * Records microphone audio as AAC in an MPEG-4 file at a fixed path in the external cache
 * directory, plays that recording back and hands out its bytes. startRecording has to run before
 * playRecord or getRecordedAudio, because it sets the file path they use. Timestamps taken at
 * start, stop and playback start let callers show elapsed recording and playback times. A single
 * OnPlayCompletedListener is told when local playback ends.
 */
package net.ut11.ccmp.blaulicht.utils.audio;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import net.ut11.ccmp.blaulicht.BlaulichtApp;

import timber.log.Timber;

public class AudioRecorder implements MediaPlayer.OnCompletionListener {
    public static final String FILENAME = "record.m4a";
    /**
     * Shared by all callers through getInstance, so only one recording and one playback are
     * tracked.
     */
    private static AudioRecorder instance;

    private MediaRecorder mediaRecorder;
    private MediaPlayer mediaPlayer;
    private String filename;
    private long startTime;
    /**
     * Equal to startTime while recording is in progress; stopRecording sets it to the stop time.
     */
    private long endTime;
    private long playStartTime;
    private OnPlayCompletedListener onPlayCompletedListener;


    public static synchronized AudioRecorder getInstance() {
        if(instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    public void startRecording() throws IOException {
        // Each recording reuses the same file name, so a new recording replaces the previous one.
        filename = new File(BlaulichtApp.get().getExternalCacheDir(), FILENAME).getAbsolutePath();
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(filename);
        try {
            mediaRecorder.prepare();
        } catch(IOException e) {
            // On a failed prepare the recorder is released and cleared before the error is
            // rethrown.
            mediaRecorder.release();
            mediaRecorder = null;
            throw e;
        }
        mediaRecorder.start();

        startTime = System.currentTimeMillis();
        endTime = startTime;
    }

    public void stopRecording() {
        endTime = System.currentTimeMillis();
        try {
            // stop can throw a RuntimeException, which is logged; the recorder is released either
            // way.
            mediaRecorder.stop();
        } catch(RuntimeException e) {
            Timber.e(e);
        } finally {
            if(mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }
    }

    public void playRecord() throws IOException {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        Timber.d("Url=%s", filename);
        try {
            mediaPlayer.setDataSource(filename);
            // Synchronous prepare blocks until the local file is ready, so start can follow at
            // once.
            mediaPlayer.prepare();
        } catch(IOException e) {
            mediaPlayer.release();
            mediaPlayer = null;
            throw e;
        }
        mediaPlayer.start();
        playStartTime = System.currentTimeMillis();
    }

    public void setOnPlayCompletedListener(final OnPlayCompletedListener onPlayCompletedListener) {
        this.onPlayCompletedListener = onPlayCompletedListener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Only the listener set last is notified; the player is not released here and stays
        // allocated until stopPlaying.
        if(onPlayCompletedListener != null) {
            onPlayCompletedListener.onPlayCompleted();
        }
    }

    public void stopPlaying() {
        if(mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public long getDurationMs() {
        // Zero means no recording has been started yet.
        if(startTime == 0) {
            return 0;
        }
        // still recording while endTime equals startTime
        if(endTime == startTime) {
            // Example: a recording started at 10000 ms and read at 13500 ms while still running
            // gives 3500.
            return System.currentTimeMillis() - startTime;
        } else {
            return endTime - startTime;
        }
    }

    public long getPlayDurationMs() {
        // Measured from the playback start with no stop time, so the value keeps growing after
        // playback ends.
        return System.currentTimeMillis() - playStartTime;
    }

    /**
     * Reads the whole recording into memory in 4 KiB chunks and returns null if the file cannot be
     * read.
     */
    public byte[] getRecordedAudio() {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(filename);
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            int read;
            byte[] buff = new byte[1024 * 4];
            while ((read = fileInputStream.read(buff)) != -1) {
                byteOut.write(buff, 0, read);
            }
            byteOut.close();
            return byteOut.toByteArray();
        } catch(IOException e) {
            Timber.e(e);
            return null;
        } finally {
            if(fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch(IOException e) {
                    Timber.e(e);
                }
            }
        }

    }

    public interface OnPlayCompletedListener {
        /**
         * Called when an audio item's playback has completed.
         */
        void onPlayCompleted();
    }
}
