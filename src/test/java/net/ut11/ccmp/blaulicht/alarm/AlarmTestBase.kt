package net.ut11.ccmp.blaulicht.alarm

import android.content.Intent
import android.os.Parcel
import com.google.firebase.messaging.RemoteMessage
import net.ut11.ccmp.blaulicht.features.alarmnotification.AlarmNotificationService
import net.ut11.ccmp.blaulicht.features.alarmnotification.model.AlarmSettings
import net.ut11.ccmp.blaulicht.features.gcm.push.MyGcmListenerService
import net.ut11.ccmp.blaulicht.testing.ServerTestBase
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer

/** What the alarm tests share: the push as FCM hands it in, the alert service as the system starts it, the phone's sounds. */
abstract class AlarmTestBase : ServerTestBase() {

    /** The media players the app created in this test, in order. */
    val players = mutableListOf<ShadowMediaPlayer>()

    @Before
    fun phoneSounds() {
        // The phone can play the app's own tones and the voice messages the stand-in serves.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
    }

    fun alarmJson(text: String, type: String = "alarm", groups: String = "\"Z1\"", ack: Boolean = true, extra: String = "") =
        """{"customerNumber":"K1001","type":"$type","alarmGroupCodes":[$groups],"alarmTemplateCodes":[],
            "infoText":"$text","duration":30,"needsAcknowledgement":$ack $extra}"""

    /** Hands [data] to the app's FirebaseMessagingService, as FCM does. */
    fun receivePush(data: Map<String, String>) {
        val service = Robolectric.buildService(MyGcmListenerService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("blaulicht@fcm.googleapis.com").setData(data).build())
    }

    /** Waits (bounded) for what the app does on its network and io threads. */
    fun <T : Any> waitFor(what: String, timeoutMs: Long = 10_000, value: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    /** The next alert the app started (AlarmNotificationService with its settings), as the system delivers it. */
    fun nextAlert(): Intent = waitFor("the alert service") {
        shadowOf(app).nextStartedService?.takeIf { it.component?.className == AlarmNotificationService::class.java.name }
    }.let(::delivered)

    /** The next activity the app started, as the system delivers it. */
    fun nextActivity(): Intent = delivered(waitFor("an activity") { shadowOf(app).nextStartedActivity })

    /** [intent] as it reaches a component: written to a parcel by the sender and read back in the app's process. */
    fun delivered(intent: Intent): Intent {
        val parcel = Parcel.obtain()
        try {
            intent.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(app.classLoader) }
        } finally {
            parcel.recycle()
        }
    }

    fun settings(alert: Intent): AlarmSettings = alert.getParcelableExtra("settings")!!

    /** Runs AlarmNotificationService with [alert], as the system does after startForegroundService. */
    fun runAlert(alert: Intent): ServiceController<AlarmNotificationService> =
        Robolectric.buildService(AlarmNotificationService::class.java, alert).create().startCommand(0, 1)
}
