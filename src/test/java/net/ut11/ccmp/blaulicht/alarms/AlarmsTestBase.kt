package net.ut11.ccmp.blaulicht.alarms

import android.view.View
import android.view.ViewGroup
import net.ut11.ccmp.blaulicht.testing.ServerTestBase
import java.util.UUID

/** What the alarm list, detail and feed tests share: alarms on the stand-in and waiting for the app's I/O. */
abstract class AlarmsTestBase : ServerTestBase() {

    /** A text no other test's alarm carries (the server keeps its alarms for the whole JVM). */
    fun uniqueText(prefix: String) = "$prefix ${UUID.randomUUID().toString().take(8)}"

    /** The app's NewAlarm JSON for customer K1001 (FF Musterdorf). */
    fun alarmJson(
        infoText: String,
        type: String = "alarm",
        groups: List<String> = listOf("Z1"),
        templates: List<String> = emptyList(),
        ack: Boolean = true,
        lat: Double? = null,
        lon: Double? = null,
    ): String {
        val coordinates = if (lat != null && lon != null) ""","coordinates":{"lat":$lat,"lon":$lon}""" else ""
        return """{"customerNumber":"K1001","type":"$type","duration":60,"needsAcknowledgement":$ack,""" +
            """"infoText":"$infoText","alarmGroupCodes":${groups.json()},"alarmTemplateCodes":${templates.json()}$coordinates}"""
    }

    private fun List<String>.json() = joinToString(",", "[", "]") { "\"$it\"" }

    /** Runs the main looper until [condition] holds; the app's requests run on OkHttp's and Room's threads. */
    fun waitUntil(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    /** The shown view (depth first) whose own text is [text]. */
    fun View.findText(text: String): View? = when {
        !isShown -> null
        this is android.widget.TextView && this.text?.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }
}
