package net.ut11.ccmp.blaulicht.alarm

import android.app.Notification
import android.os.Process
import android.service.notification.StatusBarNotification
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.alarmnotification.listener.BlaulichtNotificationListenerService
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowTelephony

/** The phone's SMS app and the notifications it posts, as the notification listener gets them. */
abstract class SmsTestBase : AlarmTestBase() {

    @Before
    fun smsApp() = ShadowTelephony.ShadowSms.setDefaultSmsPackage(SMS_APP)

    fun listener(): BlaulichtNotificationListenerService =
        Robolectric.buildService(BlaulichtNotificationListenerService::class.java).create().get()

    /** The notification that app [pkg] (the SMS app) posts for an SMS from [sender] (title) with [text]. */
    fun sms(sender: CharSequence, text: String, pkg: String = SMS_APP, posted: Long = System.currentTimeMillis()): StatusBarNotification {
        val notification = Notification.Builder(app, "sms").setSmallIcon(R.mipmap.ic_launcher_white)
            .setContentTitle(sender).setContentText(text).setWhen(posted).build()
        return StatusBarNotification(pkg, pkg, 1, null, 10123, 0, 0, notification, Process.myUserHandle(), posted)
    }

    companion object {
        const val SMS_APP = "com.android.messaging"
    }
}
