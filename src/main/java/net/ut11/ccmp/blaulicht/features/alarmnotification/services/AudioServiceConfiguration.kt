/*
 * Pairs the media usage for AudioAttributes-based APIs with the music stream for stream-based
 * APIs.
 */
package net.ut11.ccmp.blaulicht.features.alarmnotification.services

import android.media.AudioAttributes
import android.media.AudioManager

object AudioServiceConfiguration {
    const val USAGE = AudioAttributes.USAGE_MEDIA
    const val STREAM = AudioManager.STREAM_MUSIC
}
