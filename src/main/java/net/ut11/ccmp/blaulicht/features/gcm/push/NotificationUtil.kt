/*
 * Builds notifications and registers the Android 8+ notification channels they are posted to.
 * getNotificationBuilder registers the default channel on each call before returning a builder
 * bound to that channel and tinted with the theme's primary color. Re-creating an existing channel
 * id only updates its name and description, not its sound, vibration or importance.
 * createAlarmChannels registers a high-importance and a default-importance alarm channel, both
 * with lights but without sound or vibration. Callers post to these alarm channels through
 * CHANNEL_LOUD and CHANNEL_SILENT.
 */
package net.ut11.ccmp.blaulicht.features.gcm.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import kotlin.jvm.JvmStatic
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.utils.ext.getColorFromAttr

object NotificationUtil {

    /**
     * These ids are public so callers can post alarms to either channel; the loud one gets
     * IMPORTANCE_HIGH and the silent one gets IMPORTANCE_DEFAULT.
     */
    const val CHANNEL_LOUD = "high"
    const val CHANNEL_SILENT = "low"
    private const val CHANNEL_DEFAULT = "default"

    @JvmStatic
    fun getNotificationBuilder(context: Context): NotificationCompat.Builder {
        // Channels exist only from API 26; on older versions NotificationCompat ignores the
        // channel id passed to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createDefaultNotificationChannel(context)
        }

        return NotificationCompat.Builder(context, CHANNEL_DEFAULT)
                .setColor(context.getColorFromAttr(R.attr.colorPrimary))
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @JvmStatic
    private fun createDefaultNotificationChannel(context: Context) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = context.getString(R.string.global_notification_channel_default)
        val description = context.getString(R.string.global_notification_channel_default_description)

        val notificationChannel = NotificationChannel(CHANNEL_DEFAULT, channel, NotificationManager.IMPORTANCE_DEFAULT)
        notificationChannel.description = description
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = context.getColorFromAttr(R.attr.colorPrimary)
        notificationChannel.enableVibration(true)
        // The durations are in milliseconds and alternate wait and vibrate: wait 250, vibrate 250,
        // wait 250, vibrate 250.
        notificationChannel.vibrationPattern = longArrayOf(250, 250, 250, 250)
        notificationChannel.lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
        notificationManager.createNotificationChannel(notificationChannel)
    }

    /**
     * This requires API 26, so callers must check the SDK version themselves, unlike
     * getNotificationBuilder, which guards its own call.
     */
    @RequiresApi(api = Build.VERSION_CODES.O) @JvmStatic
    fun createAlarmChannels(context: Context) {
        val loudChannelName = context.getString(R.string.global_notification_channel_alarm)
        val loudChannelDescription = context.getString(R.string.global_notification_channel_alarm_description)

        createAlarmChannel(context, CHANNEL_LOUD, loudChannelName,
                loudChannelDescription, NotificationManager.IMPORTANCE_HIGH)

        val silentChannelName = context.getString(R.string.global_notification_channel_alarm_silent)
        val silentChannelDescription = context.getString(R.string.global_notification_channel_alarm_silent_description)

        createAlarmChannel(context, CHANNEL_SILENT, silentChannelName,
                silentChannelDescription, NotificationManager.IMPORTANCE_DEFAULT)
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun createAlarmChannel(context: Context,
                              channelId: String,
                              channelName: String,
                              description: String,
                              importance: Int) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val notificationChannel = NotificationChannel(channelId, channelName, importance)
        notificationChannel.description = description
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = context.getColorFromAttr(R.attr.colorPrimary)
        // Both alarm channels are created without vibration or sound, so they differ only in id,
        // texts and importance.
        notificationChannel.enableVibration(false)
        notificationChannel.setSound(null, null)
        notificationChannel.lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
        notificationManager.createNotificationChannel(notificationChannel)
    }

}
