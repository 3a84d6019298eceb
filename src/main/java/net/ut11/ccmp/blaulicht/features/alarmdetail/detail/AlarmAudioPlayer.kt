/*
 * Streams an alarm's audio from a URL through one MediaPlayer at a time and publishes integer
 * states on a BehaviorSubject, so a new subscriber gets the latest state at once. playAudio first
 * checks the shared AudioPlayer: if it is already loading or playing the same alarm id, only the
 * matching state is emitted. Otherwise it creates a MediaPlayer and prepares it asynchronously;
 * onPrepared marks it prepared, emits STATE_PLAYING and starts playback. stopAudio and
 * onCompletion release the player and emit STATE_NOT_PLAYING, so the next playAudio builds a fresh
 * one.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail

import android.media.AudioAttributes
import android.media.MediaPlayer
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.io.IOException
import net.ut11.ccmp.blaulicht.utils.audio.AudioPlayer

class AlarmAudioPlayer : MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    companion object {
        const val STATE_NOT_PLAYING = 0
        const val STATE_PLAYING = 1
        const val STATE_LOADING = 2
    }

    private val audioPlayer = AudioPlayer.getInstance()

    private var mediaPlayer: MediaPlayer? = null

    private val stateSubject = BehaviorSubject.create<Int>()


    private var playAudioImmediately = false

    /**
     * Set only in onPrepared, so a repeated playAudio while the player is still preparing returns
     * without calling start on an unprepared player.
     */
    private var isPrepared = false

    override fun onPrepared(mp: MediaPlayer) {
        isPrepared = true
        stateSubject.onNext(STATE_PLAYING)
        mp.start()
    }

    fun state(): Observable<Int> = stateSubject

    fun stopAudio() {
        mediaPlayer?.apply {
            if (isPlaying) {
                stop()
            }
            reset()
            release()
        }
        // Dropping the released instance lets the next playAudio pass the null check and create a
        // new player.
        mediaPlayer = null
        isPrepared = false
        stateSubject.onNext(STATE_NOT_PLAYING)
        audioPlayer?.stopAudio()
    }

    fun playAudio(url: String, alarmId: String) {
        try {
            if (audioPlayer.isLoading(alarmId)) {
                stateSubject.onNext(STATE_LOADING)
                return
            }
            if (audioPlayer.isPlaying(alarmId)) {
                stateSubject.onNext(STATE_PLAYING)
                return
            }
            if (mediaPlayer != null) {
                if (isPrepared) {
                    mediaPlayer?.start()
                }
                return
            }

            mediaPlayer = MediaPlayer()
            val audioAttr = android.media.AudioAttributes.Builder()
                .setContentType(android.media.AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            mediaPlayer?.apply {
                setAudioAttributes(audioAttr)
                setOnCompletionListener(this@AlarmAudioPlayer)
                setDataSource(url)
                setOnPreparedListener(this@AlarmAudioPlayer)
                prepareAsync()
            }
        } catch (e: IOException) {
            mediaPlayer?.release()
            mediaPlayer = null
            stateSubject.onNext(STATE_NOT_PLAYING)
        }
    }

    override fun onCompletion(mp: MediaPlayer) {
        stopAudio()
        playAudioImmediately = false
    }

}
