/*
 * Runs an alarm as a foreground service. An intent carrying AlarmSettings starts sound, vibration,
 * flashlight and maximum brightness for a set duration, shows a notification with a stop button,
 * and holds a wake lock. onCreate builds the helper services and goes foreground with a
 * placeholder notification, and onStartCommand sends each intent either to startAlarm or to a
 * forced stop. A non-forced stop ends the service only after the duration timer has fired and any
 * "tts" sound has finished. After stopping, the notification is either cancelled or posted again
 * without the stop button. alarmSettings is shared state that displayNotification reads, so
 * startAlarm must set it before any notification is built.
 */
package net.ut11.ccmp.blaulicht.features.alarmnotification

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.PowerManager
import android.os.PowerManager.WakeLock
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.alarmnotification.model.AlarmSettings
import net.ut11.ccmp.blaulicht.features.alarmnotification.model.AlarmText
import net.ut11.ccmp.blaulicht.features.alarmnotification.services.AudioService
import net.ut11.ccmp.blaulicht.features.alarmnotification.services.FlashService
import net.ut11.ccmp.blaulicht.features.alarmnotification.services.MaxBrightnessService
import net.ut11.ccmp.blaulicht.features.alarmnotification.services.VibratorService
import net.ut11.ccmp.blaulicht.features.gcm.push.NotificationUtil
import timber.log.Timber

class AlarmNotificationService : Service() {
    private lateinit var audioService: AudioService
    private lateinit var vibratorService: VibratorService
    private lateinit var flashlightService: FlashService
    private lateinit var brightnessService: MaxBrightnessService
    private lateinit var wakeLock: WakeLock
    private lateinit var handler: Handler
    /**
     * Set only by the duration timer; together with audioTtsPlayed it decides whether a non-forced
     * stop may proceed.
     */
    private var alarmPlayed = false
    /**
     * True once the "tts" sound has finished, or from the start when the alarm has no "tts" sound.
     */
    private var audioTtsPlayed = false
    private var alarmSettings: AlarmSettings? = null

    override fun onCreate() {
        super.onCreate()
        handler = Handler()
        // The first callback runs per finished audio job, and only the "tts" job marks TTS as
        // played and tries a soft stop, which still waits for the timer; the second callback
        // forces an immediate stop whatever the flags are.
        audioService = AudioService({ audioJob ->
            if (audioJob.id == "tts") {
                audioTtsPlayed = true
                stop()
            }
        }, {
            stop(true)
        })
        // Start foreground notification with placeholder
        startForeground(EMPTY_NOTIFICATION_ID, createDefaultAlarmServiceNotification())
        vibratorService = VibratorService(this)
        flashlightService = FlashService.create(this)
        brightnessService = MaxBrightnessService(this)
        wakeLock = (getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK or
                    PowerManager.ACQUIRE_CAUSES_WAKEUP,
            "net.ut11.ccmp.blaulicht"
        )
        // Not reference counted, so the single release in stop frees the lock however often
        // repeated alarms called acquire.
        wakeLock.setReferenceCounted(false)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent == null) {
            return START_NOT_STICKY
        }

        if (intent.action == ACTION_STOP) {
            stop(true)
            return START_NOT_STICKY
        }

        if (intent.hasExtra(EXTRA_SETTINGS)) {
            // The !! throws if the extra exists but reads back as null.
            val settings = intent.getParcelableExtra<AlarmSettings>(EXTRA_SETTINGS)!!
            startAlarm(settings)
        }

        return START_NOT_STICKY
    }

    private fun startAlarm(settings: AlarmSettings) {
        // Must be set before displayNotification, which reads alarmSettings!!.priority.
        alarmSettings = settings
        Timber.d("Starting alarm %s", settings)

        // Drops a pending timer from an earlier alarm so it cannot stop this new one early.
        handler.removeCallbacksAndMessages(null)

        // Display notification (foreground if no POST_NOTIFICATIONS permission)
        val notification = displayNotification(settings.text, true)

        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // No notification permission: show the alarm as foreground notification
            startForeground(settings.notificationId, notification)
        } else {
            // Notifications allowed: show an actual notification instead of a foreground message
            val managerCompat = NotificationManagerCompat.from(applicationContext)
            managerCompat.notify(settings.notificationId, notification)
        }

        // Schedule service stop
        alarmPlayed = false
        // For example, a duration of 30 posts a runnable after 30000 ms that sets alarmPlayed and
        // tries stop; if TTS is still playing, stop returns and the TTS completion callback
        // finishes the job later.
        if (settings.durationSeconds > 0) {
            handler.postDelayed({
                alarmPlayed = true
                stop()
            }, settings.durationSeconds * 1000L)
        } else if (settings.durationSeconds == 0) {
            // 0: stop right away
            stop(true)
            return
        }
        // < 0: run until stopped manually

        // Run wakelock
        if (settings.durationSeconds > 0) {
            // The timeout matches the alarm duration, so the lock frees itself; for a negative
            // duration the lock is held until stop releases it.
            wakeLock.acquire(settings.durationSeconds * 1000L)
        } else {
            wakeLock.acquire()
        }

        // Start audio/services specified by settings
        audioTtsPlayed = !settings.sounds.any { it.id == "tts" }
        Timber.d(settings.sounds.toString())
        audioService.startWith(settings.sounds, settings.volumeBehaviour)
        vibratorService.start(settings.vibrate)
        if (settings.maxBrightness) brightnessService.start()
        if (settings.flashlight) flashlightService.start()
    }

    /**
     * Used only as the startup placeholder, on the silent channel.
     */
    private fun createDefaultAlarmServiceNotification(): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Ensure the alarm channels are registered
            NotificationUtil.createAlarmChannels(this)
        }
        return NotificationCompat.Builder(this, NotificationUtil.CHANNEL_SILENT)
            .setContentTitle(getString(R.string.app_name))
            .setSmallIcon(R.mipmap.ic_launcher_white)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .build()
    }

    /**
     * addAlarmStop is true while the alarm runs and false when the notification is reposted after
     * stopping.
     */
    private fun displayNotification(
        alarmText: AlarmText,
        addAlarmStop: Boolean = false
    ): Notification {
        // Create "stop alarm" pending intent
        val stopIntent = PendingIntent.getService(
            this, 22, stopIntent(),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Ticker text: bold title followed by the message
        val tickerText = formatTickerText(alarmText.title, alarmText.message)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Register notification channel
            NotificationUtil.createAlarmChannels(this)
        }

        // Despite its name, this holds a channel ID. It relies on alarmSettings being non-null:
        // startAlarm sets it first, and addAlarmNotification calls in only inside
        // alarmSettings?.apply.
        val priority = if (alarmSettings!!.priority == AlarmSettings.PRIORITY_HIGH) {
            NotificationUtil.CHANNEL_LOUD
        } else {
            NotificationUtil.CHANNEL_SILENT
        }
        val builder = NotificationCompat.Builder(this, priority)
            .setContentTitle(alarmText.title)
            .setContentText(alarmText.message)
            .setSubText(alarmText.type)
            .setTicker(tickerText)
            .setContentIntent(alarmText.clickAction)

        if (addAlarmStop) {
            builder.addAction(0, getString(R.string.stop_alarm), stopIntent)
        }

        for (action in alarmText.actions) {
            builder.addAction(action.icon, action.text, action.intent)
        }

        builder.setStyle(NotificationCompat.BigTextStyle().bigText(alarmText.message))
            .setSmallIcon(R.mipmap.ic_launcher_white)

        if (alarmText.canVibrate) {
            // Use the default notification vibration
            builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE)
        }

        // Red LED, 500 ms on and 250 ms off.
        builder.setLights(Color.RED, 500, 250)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        return builder.build()
    }

    /**
     * The bold span is set before appending, over the title's length at that moment; title "Fire"
     * gives a span from 0 to 4, followed by " " and the message.
     */
    private fun formatTickerText(title: String, text: String): SpannableStringBuilder {
        return SpannableStringBuilder(title).apply {
            // 1 => Typeface.BOLD
            setSpan(StyleSpan(1), 0, length, 0)
            append(" ").append(text)
        }
    }

    /**
     * Builds a stop intent with removeNotification left false.
     */
    private fun stopIntent() = Companion.stopIntent(this)

    /**
     * Stops the alarm service and all running alarms once the alarm duration has passed
     * and the TTS has been played, or right away when [forceStop] is set.
     *
     * @param forceStop force stop of this service
     */
    private fun stop(forceStop: Boolean = false) {
        // A soft stop returns until both the duration timer and the TTS playback are done.
        if (!forceStop && (!alarmPlayed || !audioTtsPlayed)) {
            return
        }

        // Stop any launched runnables first
        handler.removeCallbacksAndMessages(null)
        stopAllAlarms()
        // stopSelf only requests the shutdown, so the notification handling and wake lock release
        // below still run in this call.
        stopSelf()

        val alarmSettings = alarmSettings
        if (alarmSettings != null) {
            // Either removes this alarm's notification or replaces it with one that has no stop
            // button.
            if (alarmSettings.hideNotification) {
                // Remove the notification for this specific alarm
                val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(alarmSettings.notificationId)
            } else {
                addAlarmNotification()
            }
        } else {
            addAlarmNotification()
        }

        // Release wake lock
        wakeLock.release()
    }

    /**
     * Shows the alarm notification again without the stop button, if alarm settings are present.
     */
    private fun addAlarmNotification() {
        // Does nothing if no alarm was ever started.
        alarmSettings?.apply {
            // Display notification without alarm stop button
            val notification = displayNotification(text)
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(notificationId, notification)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Forced so that cleanup runs whatever the flags are when the service is destroyed,
        // including through Companion.stop.
        stop(true)
    }

    private fun stopAllAlarms() {
        Timber.d("Stopping all alarms")
        flashlightService.stop()
        vibratorService.stop()
        brightnessService.stop()
        audioService.stop()
    }

    /**
     * Binding is not supported; the service is driven only by intents.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    companion object {
        private const val ACTION_STOP = "net.ut11.ccmp.blaulicht.STOP"
        private const val EXTRA_SETTINGS = "settings"

        private const val EMPTY_NOTIFICATION_ID = 10001

        /**
         * startForegroundService requires the service to call startForeground, which onCreate
         * does.
         */
        fun start(context: Context, settings: AlarmSettings) {
            val intent = Intent(context, AlarmNotificationService::class.java)
                .putExtra(EXTRA_SETTINGS, settings)
            ContextCompat.startForegroundService(context, intent)
        }

        /**
         * ACTION_STOP makes onStartCommand force a stop.
         */
        fun stopIntent(context: Context, removeNotification: Boolean = false): Intent {
            return Intent(context, AlarmNotificationService::class.java)
                .setAction(ACTION_STOP)
                .putExtra(EXTRA_REMOVE_NOTIFICATION, removeNotification)
        }

        /**
         * Context.stopService destroys the service without delivering the intent to
         * onStartCommand; onDestroy then forces the stop, and the result tells whether a running
         * service was stopped.
         */
        fun stop(context: Context, removeNotification: Boolean): Boolean {
            return context.stopService(stopIntent(context, removeNotification))
        }

        private const val EXTRA_REMOVE_NOTIFICATION = "remove_notification"
    }
}
