/*
 * Plays a queue of audio jobs one after another through a single MediaPlayer on the music stream.
 * For each job it sets that stream's volume and puts the saved volume back when the job is torn
 * down. play clears any earlier run, fills the queue and starts the first job. A job gives way to
 * the next when its timer fires, when its track completes (duration -2), or on stop. The
 * VolumeObserver is registered while an override is applied, and stop is called once the queue
 * runs dry.
 */
package net.ut11.ccmp.blaulicht.features.alarmnotification.services

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.IOException
import java.util.LinkedList
import java.util.Queue

import kotlin.math.max

import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.alarmnotification.model.AudioJob

import timber.log.Timber

class AudioPlayerService(
	val context: Context,
	val volumeObserver: VolumeObserver,
	val audioPlayedCallback: (AudioJob) -> Unit
) {

	private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

	private var activeJob: AudioJob? = null
	/**
	 * Pending jobs in play order; repeating jobs are appended again after being polled.
	 */
	private var activeJobPlaybacks: Queue<AudioJob> = LinkedList()
	private var isPlaying = false

	/**
	 * Stream volume saved before an override, or NOT_SET when there is nothing to restore.
	 */
	private var streamVolume = NOT_SET
	private val player = MediaPlayer()
	private val handler = Handler()

	/**
	 * Posted with a delay by PreparedListener to cut off a timed job; removed whenever a job
	 * starts or playback is torn down.
	 */
	private val skipToNextTrack = Runnable { startNextJobPlayback() }

	// play a set of audio jobs
	fun play(jobInfo: List<AudioJob>) {
		// A forced stop discards any earlier queue, timer and override, even for jobs that are not
		// cancelable.
		stop(true)

		// If no audio job is given, only watch the ringer volume
		if (jobInfo.isEmpty()) {
			volumeObserver.registerWithoutJob()
			return
		}

		isPlaying = true

		audioManager.requestAudioFocus(
			null,
			AudioManager.STREAM_MUSIC,
			AudioManager.AUDIOFOCUS_GAIN
		)

		jobInfo.forEach { activeJobPlaybacks.offer(it) }
		startNextJobPlayback()
	}

	@Synchronized
	fun stop(force: Boolean = false) {
		if (!isPlaying) return

		// Otherwise playback goes on and the queue is rewritten: a cancelable entry removes the
		// queue head, and a non-cancelable one moves to the tail with a negative duration turned
		// into -2, for example -1 becomes -2.
		if (!force && !canStopNow()) {
			// Iterates over a snapshot because the loop changes the live queue.
			activeJobPlaybacks.toList().forEach {
				if (it.cancelable) {
					activeJobPlaybacks.remove()
					return@forEach
				}
				val duration = if (it.durationSeconds < 0) -2 else it.durationSeconds
				activeJobPlaybacks.remove(it)
				activeJobPlaybacks.offer(
					it.copy(durationSeconds = duration, cancelable = false)
				)
			}
		} else {
			// Dropping all callbacks cancels a pending skipToNextTrack, so a timer cannot restart
			// playback after the stop.
			handler.removeCallbacksAndMessages(null)
			activeJobPlaybacks.clear()
			audioManager.abandonAudioFocus(null)
			isPlaying = false

			stopJobPlayback()
		}
	}

	/**
	 * An empty queue with no active job counts as stoppable.
	 */
	private fun canStopNow(): Boolean {
		if (activeJob?.cancelable == false) {
			return false
		}
		activeJobPlaybacks.forEach {
			if (!it.cancelable) {
				return false
			}
		}
		return true
	}

	/**
	 * On an empty queue, stop without force tears everything down, since nothing non-cancelable
	 * remains.
	 */
	@Synchronized
	private fun startNextJobPlayback() {
		handler.removeCallbacks(skipToNextTrack)

		val job = activeJobPlaybacks.poll()
		activeJob = job
		if (job == null) {
			stop()
			return
		}
		// Zero-duration repeating jobs are not appended again, so they cannot cycle through the
		// skip in playJobInternal without end.
		if (job.isRepeating && job.durationSeconds != 0) {
			activeJobPlaybacks.offer(job.copy(isRepeating = true))
		}

		playJobInternal(job)
	}

	private fun playJobInternal(job: AudioJob) {
		// A zero duration skips the job without touching the player.
		if (job.durationSeconds == 0) {
			startNextJobPlayback()
			return
		}
		// Resetting returns MediaPlayer to its idle state, the only state in which it accepts a
		// new data source.
		stopJobPlayback()
		try {
			player.setDataSource(
				context,
				job.audioUri
			)
		} catch (e: Exception) {
			try {
				player.setDataSource(
					context,
					Uri.parse("android.resource://net.ut11.ccmp.blaulicht/" + R.raw.blep)
				)
			} catch (io: IOException) {
				FirebaseCrashlytics.getInstance().recordException(io)
				return
			}
		}
		try {
			// The override is applied before prepareAsync, so it is in effect when onPrepared
			// starts playback.
			updateAndSaveVolume(job.overrideVolumePercent)
			player.setOnPreparedListener(PreparedListener(job.durationSeconds))
			if (job.durationSeconds == -2) {
				player.setOnCompletionListener(CompletionListener())
			} else {
				player.setOnCompletionListener(null)
			}
			player.prepareAsync()
			// Positive durations loop, so the track fills the timed window until skipToNextTrack
			// fires.
			player.isLooping = job.durationSeconds > 0 || job.durationSeconds == -120
		} catch (e: IOException) {
			FirebaseCrashlytics.getInstance().recordException(e)
		}
	}

	private fun stopJobPlayback() {
		player.reset()
		volumeObserver.unregister()
		restoreVolume()
	}

	private fun updateAndSaveVolume(volumeOverride: Int) {
		var volume = volumeOverride
		Timber.d("Volume override percent = $volume")
		val streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
		// Example: max 15 at 50% gives 15 * 0.5 + 0.5 = 8.0, so 8. At 0% the result is raised to
		// 1, so playback is never muted. USE_CALL_VOLUME keeps the stream's current volume.
		volume = if (volume == AudioJob.USE_CALL_VOLUME) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
			else max(1, (streamMaxVolume * volume.toDouble() / 100.0 + 0.5).toInt())
		player.setAudioStreamType(AudioManager.STREAM_MUSIC)
		// stopJobPlayback has already restored any earlier override, so this saves the volume from
		// before the job.
		streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
		Timber.v("Overriding audio volume to $volume of $streamMaxVolume")
		volumeObserver.register()
	}

	private fun restoreVolume() {
		if (streamVolume == NOT_SET) return
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0)
		streamVolume = NOT_SET
	}

	inner class CompletionListener: MediaPlayer.OnCompletionListener {
		// This should only be called if the job has set "duration" to -2, meaning that the track
		// should keep playing until it finishes and not stop in a pre-set number of seconds
		override fun onCompletion(mp: MediaPlayer) {
			// Reports the finished job before the next one replaces activeJob.
			activeJob?.let(audioPlayedCallback)
			startNextJobPlayback()
		}
	}

	inner class PreparedListener(private val duration: Int): MediaPlayer.OnPreparedListener {
		override fun onPrepared(mediaPlayer: MediaPlayer) {
			mediaPlayer.start()
			if (duration > 0) {
				// A duration of 30 gives a 30000 ms delay.
				handler.postDelayed(skipToNextTrack, duration * 1000L)
			}
		}
	}

	companion object {
		private const val NOT_SET = -1
	}
}
