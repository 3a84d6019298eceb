/*
 * Checks the alarm detail screen against the server, reached in three ways. From a list row, it
 * shows the alarm with linked text, map, voice message and answer rows, and sends both a yes and
 * an answer text. Through the notification receiver with nothing stored, it loads the alarm and
 * stores it. For the user's own alarm on the second tab, its send-update row opens the server's
 * link in a web view. Private helpers read answers and the send-update link from the server's JSON
 * and find detail rows by model type, scrolling each into view before returning its view.
 */
package net.ut11.ccmp.blaulicht.alarms

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonParser
import host.BlaulichtHost
import kotlinx.coroutines.runBlocking
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.AlarmDetailAdapter
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.AlarmDetailModel
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.AlarmInfoData
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.AnswerOptionsData
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.AnswerTextData
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.MapData
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.SendUpdateData
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.VoiceData
import net.ut11.ccmp.blaulicht.features.gcm.notification.AlarmNotificationDetailReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** The alarm detail, opened from the list or from a notification. */
class AlarmDetailTest : AlarmsTestBase() {

    /**
     * Under Robolectric, a MediaPlayer needs media info for the source it is given; here every
     * source reports a 3000 ms length and no preparation delay.
     */
    @Before
    fun phonePlaysVoiceMessages() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
    }

    @Test
    fun openedFromTheListShowsTheAlarmAndTakesTheAnswer() {
        signIn(ANNA)
        val text = uniqueText("Lageplan https://example.org/plan")
        // The four voice bytes only need to exist: playback length comes from the media info
        // provider set before each test.
        val id = server.sendAlarm(BERND, alarmJson(text, lat = 48.2086, lon = 16.3722), voice = byteArrayOf(0, 0, 0, 24))
        postUpdate(id, "Atemschutz nachfordern")
        val main = launchMain()
        waitUntil("the alarm in the list") { models(main).any { it.message == text } }

        row(main, text).requireViewById<View>(R.id.vgAlarmContent).performClick()
        val detail = BlaulichtHost.next(main)!!
        // The answer-options row is taken as the sign that the detail list has been filled.
        waitUntil("the detail") { items(detail).any { it is AnswerOptionsData } }

        assertTrue(texts(detail).containsAll(listOf("Bernd Huber", "Zug 1", text, "Atemschutz nachfordern")))
        val info = holder<AlarmInfoData>(detail).requireViewById<TextView>(R.id.tvAlarmInfo).text as Spanned
        // Each clickable span is turned back into the text it covers, so the check compares URLs
        // rather than span objects.
        val links = info.getSpans(0, info.length, ClickableSpan::class.java).map { info.substring(info.getSpanStart(it), info.getSpanEnd(it)) }
        assertTrue("https://example.org/plan" in links)
        // The map gets the alarm's place and the customer's points of interest around it.
        val map = items(detail).filterIsInstance<MapData>().single()
        assertEquals(48.2086, map.location.latitude, 1e-9)
        // Exactly one point of interest is expected, compared as a latitude and longitude pair.
        assertEquals(listOf(48.2085 to 16.3721), map.pois.map { it.coordinates.lat to it.coordinates.lon })

        holder<VoiceData>(detail).requireViewById<View>(R.id.btPlay).performClick()
        // The stop button becoming visible is how the start of playback is detected.
        waitUntil("the voice message playing") { holder<VoiceData>(detail).requireViewById<View>(R.id.btStop).isShown }

        holder<AnswerOptionsData>(detail).requireViewById<View>(R.id.btAnswerYes).performClick()
        // The answer helper returns the member's list and text; right after the tap, the server
        // should hold yes with no text.
        waitUntil("the yes on the server") { answer(id, ANNA) == "yes" to null }
        waitUntil("the yes shown") { holder<AnswerOptionsData>(detail).requireViewById<View>(R.id.ivCheckYes).isShown }

        holder<AnswerTextData>(detail).requireViewById<EditText>(R.id.etCustomAnswer).setText("Bin in 5 Minuten da")
        // Idle lets the typed text reach the row before the update button is clicked.
        idle()
        holder<AnswerTextData>(detail).requireViewById<View>(R.id.btUpdateAnswer).performClick()
        waitUntil("the answer text on the server") { answer(id, ANNA) == "yes" to "Bin in 5 Minuten da" }
    }

    @Test
    fun openedFromTheNotificationLoadsTheAlarmFromTheServer() {
        signIn(ANNA)
        val text = uniqueText("Wasserschaden")
        val id = server.sendAlarm(BERND, alarmJson(text))
        // The alarm is fetched through the app's own API, so the receiver's intent carries the
        // same model the app builds.
        val alarm = runBlocking { app.apiRequests.loadAlarmDetailSuspending(id).body()!! }

        // A tap on the alarm's notification hands its intent to the app's receiver, which opens the detail.
        app.sendBroadcast(AlarmNotificationDetailReceiver.newIntent(app, alarm))
        // Idle lets the receiver run; the activity it started is then taken from the application's
        // shadow and started.
        idle()
        val detail = BlaulichtHost.start(shadowOf(app).nextStartedActivity)

        // Nothing is stored yet: the detail's reload loads the alarm and stores it.
        waitUntil("the loaded detail") { texts(detail).contains(text) }
        assertTrue(texts(detail).containsAll(listOf("Alarm", "Bernd Huber", "Ja", "Nein")))
        // Reading the stored row shows that the reload saved the alarm, not only displayed it.
        assertEquals(text, runBlocking { app.database.alarmDao().getAlarmColumnById(id) }!!.alarm!!.infoText)
    }

    @Test
    fun ownAlarmOpensItsSendUpdateLink() {
        signIn(ANNA)
        val text = uniqueText("Eigene Info")
        // The signed-in user is the author here, an info alarm without acknowledgement, and the
        // test looks for it on page 1.
        val id = server.sendAlarm(ANNA, alarmJson(text, type = "info", groups = listOf("INFO"), ack = false))
        val main = launchMain()
        // The second tab lists all alarms, the user's own among them (opened once the refresh stored it).
        waitUntil("the stored alarm") { runBlocking { app.database.alarmDao().getAlarmColumnById(id) } != null }
        main.requireViewById<ViewPager2>(R.id.v_pager2).currentItem = 1
        waitUntil("the own alarm") { models(main, page = 1).any { it.message == text } }

        row(main, text, page = 1).requireViewById<View>(R.id.vgAlarmContent).performClick()
        val detail = BlaulichtHost.next(main)!!
        waitUntil("the send-update row") { items(detail).any { it is SendUpdateData } }
        holder<SendUpdateData>(detail).requireViewById<View>(R.id.btNewUpdate).performClick()

        val web = BlaulichtHost.next(detail)!!
        // The expected URL comes from the server's view of the alarm for the same user, so the web
        // view must load exactly that link.
        val link = JsonParser.parseString(server.alarm(id, ANNA)).asJsonObject.getAsJsonObject("sendUpdateLink").get("url").asString
        assertEquals(link, shadowOf(web.requireViewById<WebView>(R.id.createAlarmWebView)).lastLoadedUrl)
    }

    /** The author posts an update through the stand-in's web page, as the send-update link does. */
    private fun postUpdate(alarmId: String, text: String) {
        // The link is read as the author sees the alarm, and the POST body is form-encoded with a
        // single text field.
        val link = JsonParser.parseString(server.alarm(alarmId, BERND)).asJsonObject.getAsJsonObject("sendUpdateLink").get("url").asString
        val connection = URL(link).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("text=${URLEncoder.encode(text, "UTF-8")}".toByteArray()) }
        // check throws on any status other than 200, failing the test before the main screen
        // opens.
        check(connection.responseCode == 200)
    }

    /** [msisdn]'s answer and text as the server holds them. */
    private fun answer(alarmId: String, msisdn: String): Pair<String, String?>? {
        // The participants object holds the arrays yes, no and unknown, and each entry has a user
        // with an msisdn and may carry a message.
        val participants = JsonParser.parseString(server.alarm(alarmId, msisdn)).asJsonObject.getAsJsonObject("participants")
        // The arrays are searched in this order and the first one holding the member wins; a
        // member found in none gives null.
        for (kind in listOf("yes", "no", "unknown")) {
            val entry = participants.getAsJsonArray(kind).map { it.asJsonObject }
                .firstOrNull { it.getAsJsonObject("user").get("msisdn").asString == msisdn } ?: continue
            // The text is null when the entry has no message field.
            return kind to entry.get("message")?.asString
        }
        return null
    }

    private fun detailList(detail: Activity): RecyclerView = detail.requireViewById(R.id.detailList)

    /**
     * Positions found in this list are used as adapter positions for the holder lookup.
     */
    private fun items(detail: Activity): List<AlarmDetailModel> = (detailList(detail).adapter as AlarmDetailAdapter).currentList

    /** The row showing the first item of type [T], scrolled into view. */
    private inline fun <reified T : AlarmDetailModel> holder(detail: Activity): View {
        val list = detailList(detail)
        // indexOfFirst gives -1 when no model of type T is present; the holder lookup then finds
        // nothing and the !! fails.
        val position = items(detail).indexOfFirst { it is T }
        list.scrollToPosition(position)
        // Idle lets the scroll lay out the row; without it the view holder may not exist yet.
        idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
