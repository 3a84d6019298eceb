/*
 * Blinks the camera flash with an RxJava timer chain. start builds one cycle per tick that turns
 * the light on and then off after the on time, and stop disposes the chain. The Disposable field
 * is the only state, and start disposes any earlier run first, so repeated starts do not overlap.
 * create picks the Flashlight from the device's flash feature.
 */
package net.ut11.ccmp.blaulicht.features.alarmnotification.services

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit
import net.ut11.ccmp.blaulicht.features.alarmnotification.flashlight.Api23Flashlight
import net.ut11.ccmp.blaulicht.features.alarmnotification.flashlight.DummyFlashlight
import net.ut11.ccmp.blaulicht.features.alarmnotification.flashlight.Flashlight
import timber.log.Timber

class FlashService(private val flashlight: Flashlight) {
    private var disposable: Disposable = Disposables.disposed()

    fun start() {
        disposable.dispose()
        // Each cycle lasts 1300 ms: the light is on at its start, goes off 800 ms later, and stays
        // dark for 500 ms. startWith gives an immediate first cycle, and take(20) ends the run
        // after 20 cycles, about 25.5 s in total.
        disposable = Observable.interval(TIME_ON_MS+TIME_OFF_MS, TimeUnit.MILLISECONDS)
            .startWith(0L)
            .take(20)
            .flatMap {
                Observable.timer(TIME_ON_MS, TimeUnit.MILLISECONDS)
                    .map { false }
                    .startWith(true)
            }
            .doOnDispose { flashlight.turnFlashOff() }
            .subscribe({
                if(it) flashlight.turnFlashOn()
                else flashlight.turnFlashOff()
            }, { Timber.e(it) })
    }

    fun stop() {
        try {
            disposable.dispose()
        } catch (e: RuntimeException) {}
    }

    companion object {
        private const val TIME_ON_MS: Long = 800
        private const val TIME_OFF_MS: Long = 500
        fun create(context: Context): FlashService {
            val flashlight = getFlashlight(context)
            return FlashService(flashlight)
        }

        private fun getFlashlight(context: Context): Flashlight {
            return if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                Api23Flashlight(manager)
            } else {
                DummyFlashlight()
            }
        }
    }
}
