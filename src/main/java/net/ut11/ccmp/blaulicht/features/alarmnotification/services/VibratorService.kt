/*
 * Runs a repeating vibration pattern on the device vibrator, timed by a Handler. start clears
 * earlier callbacks, then schedules the vibration and, for a positive duration, a later stop. stop
 * clears pending callbacks and cancels the vibration.
 */
package net.ut11.ccmp.blaulicht.features.alarmnotification.services

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import java.util.concurrent.TimeUnit
import net.ut11.ccmp.blaulicht.features.alarmnotification.model.VibrationSettings

class VibratorService(context: Context) {

    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
    private val handler = Handler()

    fun start(settings: VibrationSettings) {
        if(vibrator == null) return

        handler.removeCallbacksAndMessages(null)

        if(settings.durationSeconds == 0) {
            stop()
        } else {
            handler.postDelayed({
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createWaveform(VIBRATE_PATTERN, 0))
                } else {
                    vibrator.vibrate(VIBRATE_PATTERN, 0)
                }
            }, 1500)


            if (settings.durationSeconds > 0) {
                // The stop is timed from the start call, not from when vibration begins: a
                // durationSeconds of 5 gives about 3.5 s of vibration after the 1.5 s delay.
                handler.postDelayed({
                    stop() },
                    TimeUnit.SECONDS.toMillis(settings.durationSeconds.toLong()))
            }
        }
    }

    fun stop() {
        handler.removeCallbacksAndMessages(null)
        vibrator?.cancel()
    }

    companion object {
        private val VIBRATE_PATTERN = longArrayOf(0, 500, 200, 500, 200, 500, 200, 500, 200)
    }

}
