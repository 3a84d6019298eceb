/*
 * Watches the system settings content URI and calls onVolumeDown when the tracked stream's volume
 * has dropped since the last check. register first snapshots the current volume, so only later
 * changes count. registerWithoutJob switches the tracked stream to ring before registering.
 * isListening makes repeated register or unregister calls no-ops.
 */
package net.ut11.ccmp.blaulicht.features.alarmnotification.services

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings

import timber.log.Timber

/**
 * Volume observer is notified when a volume change happens, this can be used to stop the android's Audio Player.
 */
class VolumeObserver(
	context: Context,
	private val onVolumeDown: () -> Unit
) : ContentObserver(Handler(Looper.getMainLooper())) {
	private val contentResolver: ContentResolver = context.contentResolver
	private val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
	private var previousVolume: Int = getCurrentVolume()
	private var isListening = false
	private var stream = AudioManager.STREAM_MUSIC

	/**
	 * Any settings change arrives here, not only volume ones; for example, a fall from 8 to 7
	 * gives a delta of -1 and calls onVolumeDown, while zero or a rise does not.
	 */
	override fun onChange(selfChange: Boolean) {
		super.onChange(selfChange)

		val currentVolume = getCurrentVolume()

		val delta = currentVolume - previousVolume

		Timber.v("Volume changed by $delta, from $previousVolume to $currentVolume")

		// Remember the previous volume
		previousVolume = currentVolume

		if (delta < 0) {
			onVolumeDown()
		}
	}

	fun register() {
		if (isListening) return
		previousVolume = getCurrentVolume()
		isListening = true
		// Passing true also delivers changes under descendant URIs of system settings.
		contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, this)
	}

	fun registerWithoutJob() {
		stream = AudioManager.STREAM_RING
		register()
	}

	fun unregister() {
		if (!isListening) return
		isListening = false
		contentResolver.unregisterContentObserver(this)
	}

	private fun getCurrentVolume(): Int {
		return audioManager.getStreamVolume(stream)
	}
}
