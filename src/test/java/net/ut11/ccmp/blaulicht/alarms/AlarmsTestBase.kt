package net.ut11.ccmp.blaulicht.alarms

import android.app.Activity
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import host.BlaulichtHost
import kotlinx.coroutines.runBlocking
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.database.entity.asEntities
import net.ut11.ccmp.blaulicht.features.alarmlist.AlarmListModel
import net.ut11.ccmp.blaulicht.features.sms.SendFamilySms
import net.ut11.ccmp.blaulicht.models.Alarm
import net.ut11.ccmp.blaulicht.repository.AlarmRepository
import net.ut11.ccmp.blaulicht.testing.ServerTestBase
import java.time.Instant
import java.util.UUID

/**
 * What the alarm list, detail, dashboard and feed tests share: alarms on the stand-in or stored as a refresh
 * stores them, the main screen and its alarm lists, and waiting for the app's I/O.
 */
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

    /**
     * Stores an alarm, as the server's JSON gives it (author BERND, customer K1001, ends in an hour unless
     * [ended]), in the app's database, as a refresh does.
     */
    fun storeAlarm(
        participants: String = """{"yes":[],"no":[],"unknown":[]}""",
        unanswered: String = "[]",
        ack: Boolean = true,
        ended: Boolean = false,
        direction: String = "INCOMING",
    ): Alarm {
        val end = Instant.now().plusSeconds(if (ended) -60 else 3600).toString().replace(Regex("\\.\\d+Z$|Z$"), ".000Z")
        val json = """{"id":"${UUID.randomUUID()}","startDate":"2030-06-15T10:00:00.000Z","endDate":"$end",
            "author":{"msisdn":"$BERND","name":"Bernd Huber"},"direction":"$direction","type":"alarm",
            "needsAcknowledgement":$ack,"infoText":"Brand","alarmState":"read","alarmTemplates":[],"alarmGroups":[],"participants":$participants,
            "unanswered":$unanswered,"usersAlertedCount":4,"allowDisplayParticipants":true,"allowParticipationText":true,
            "customerId":"K1001"}"""
        val alarm = app.gson.fromJson(json, Alarm::class.java)
        runBlocking { app.database.alarmDao().insertOrUpdateAlarmsSuspending(listOf(alarm).asEntities()) }
        return alarm
    }

    /** The app's alarm repository, as Hilt builds it. */
    fun repository() = AlarmRepository(app, app.database, app.apiRequests, app.gson, SendFamilySms(app, app.database))

    /** Opens the main screen (permissions granted) as the home screen does. */
    fun launchMain(): Activity {
        BlaulichtHost.grantPermissions()
        val main = BlaulichtHost.launch()
        waitUntil("the alarm list") { runCatching { list(main) }.isSuccess }
        // The first start shows the showcase; the user closes it.
        ((main as FragmentActivity).supportFragmentManager.findFragmentByTag("showcase") as? DialogFragment)?.dismiss()
        idle()
        return main
    }

    /** A list of the alarms tab's pager: page 0 the incoming alarms, page 1 all alarms. */
    fun listFragment(main: Activity, page: Int = 0): Fragment =
        (main as FragmentActivity).supportFragmentManager.findFragmentByTag("alarm-container")!!
            .childFragmentManager.findFragmentByTag("f$page")!!

    fun list(main: Activity, page: Int = 0): RecyclerView = listFragment(main, page).requireView().requireViewById(R.id.list)

    @Suppress("UNCHECKED_CAST")
    fun pagingAdapter(main: Activity, page: Int = 0) = list(main, page).adapter as PagingDataAdapter<Any, *>

    /** The alarm rows the paged adapter holds (sections left out). */
    fun models(main: Activity, page: Int = 0): List<AlarmListModel> =
        runCatching { pagingAdapter(main, page).snapshot().items.filterIsInstance<AlarmListModel>() }.getOrDefault(emptyList())

    /** The row of the alarm with [text], scrolled into view. */
    fun row(main: Activity, text: String, page: Int = 0): View {
        val list = list(main, page)
        val position = pagingAdapter(main, page).snapshot().indexOfFirst { it is AlarmListModel && it.message == text }
        check(position >= 0) { "no row for $text" }
        list.scrollToPosition(position)
        idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
