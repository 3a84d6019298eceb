/*
 * Keeps a popup activity's screen awake for a limited time and is registered as a lifecycle
 * observer. When the owner is created, a countdown starts that re-adds the wake flags every five
 * seconds while the keyguard is locked. The flags are cleared once the phone is unlocked or the
 * duration runs out. The activity is held weakly, so once it has been collected every flag call
 * does nothing. Destroying the owner cancels the countdown and detaches this observer.
 */
package net.ut11.ccmp.blaulicht.features.gcm.popup

import android.app.KeyguardManager
import android.os.Build
import android.os.CountDownTimer
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber
import java.lang.ref.WeakReference

class PopUpActiveTimer(
    private val durationInSeconds: Int,
    private val keyguardManager: KeyguardManager,
    private val activity: WeakReference<AppCompatActivity>
) : DefaultLifecycleObserver {

    // Re-applies the wake flags every 5 seconds while the device stays locked
    private val showScreenTimer = object : CountDownTimer(durationInSeconds * 1000L, 5 * 1000L) {

        // Runs on each tick. For example, a duration of 30 gives a 30000 ms countdown that ticks
        // every 5000 ms. Re-adding the flags on each tick renews them while the device remains
        // locked.
        override fun onTick(millisUntilFinished: Long) {
            if (!keyguardManager.isKeyguardLocked) {
                Timber.d("Phone is unlocked, removing Flags.")
                // Cancel stops further ticks. onFinish is then called directly because a cancelled
                // CountDownTimer does not call it, so the flags are cleared at once instead of at
                // the end of the duration.
                cancel()
                onFinish()
            } else {
                Timber.d("Phone is locked, adding Flags.")
                // From O_MR1, turning the screen on goes through the activity method. Older
                // versions use the equivalent window flags instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    activity.get()?.window?.addFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            or WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER
                    )
                    activity.get()?.setTurnScreenOn(true)
                } else {
                    activity.get()?.window?.addFlags(
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    )
                }
            }
        }

        override fun onFinish() {
            Timber.d("Time complete. Removing Flags and turning off screen.")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                activity.get()?.window?.clearFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER
                )
                // Resets lock-screen visibility and screen turn-on through the activity methods
                // that O_MR1 provides.
                activity.get()?.setShowWhenLocked(false)
                activity.get()?.setTurnScreenOn(false)
            } else {
                activity.get()?.window?.clearFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                )
            }
        }
    }


    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        Timber.d("Started ${this::class} with duration = $durationInSeconds")

        showScreenTimer.start()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

        // Cancelling does not run onFinish, so the flags are not cleared on this path. It only
        // stops ticks from reaching the destroyed activity.
        showScreenTimer.cancel()

        owner.lifecycle.removeObserver(this)
    }
}
