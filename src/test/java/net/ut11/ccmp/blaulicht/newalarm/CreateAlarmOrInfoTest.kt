/*
 * Drives the create-alarm screen end to end against the test server. The first test builds an
 * alarm from a template, a group, a text and a voice recording, then reads it back through the
 * push sent to the recipient. It then checks the alarm's stored fields and its row in the sender's
 * outgoing list. The second test stops the server so that sending fails, checks that the screen
 * offers the SMS route, and restarts the server in a finally block.
 */
package net.ut11.ccmp.blaulicht.newalarm

import android.Manifest
import android.content.Intent
import android.widget.EditText
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.chip.Chip
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.newalarm.CreateAlarmOrInfoViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * HostMediaRecorder writes bytes to the output file on stop(). Without it, the recording step
 * would leave no audio to upload.
 */
@Config(shadows = [HostMediaRecorder::class])
class CreateAlarmOrInfoTest : NewAlarmTestBase() {

    @Test
    fun alarmWithTemplateGroupTextAndVoiceReachesServerAndOutgoingList() {
        val (main, create) = openCreateScreen(ANNA)
        val send = create.view<View>(R.id.btn_send)
        val text = uniqueText("Kellerbrand")

        create.view<Chip>(R.id.c_alarm).performClick()
        choose(create.view(R.id.btn_select_templates), 0)            // B1 Brandeinsatz Stufe 1
        create.view<EditText>(R.id.etText).setText(text)
        idle()
        // A template and a text are not enough: with no group chosen, send stays disabled.
        assertFalse("no group chosen yet", send.isEnabled)
        choose(create.view(R.id.btn_select_groups), 0)               // Z1 Zug 1
        // The enabled state is computed asynchronously, so one idle() may not be enough.
        waitUntil("send enabled") { send.isEnabled }

        // Without RECORD_AUDIO granted, the record button would not get as far as starting the
        // recorder.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        create.view<View>(R.id.record).performClick()
        create.view<View>(R.id.stop).performClick()

        send.performClick()
        confirm()
        waitUntil("the screen closes after sending") { create.isFinishing }

        // Finds the alarm through the last push that CLARA received, and reads it as stored for
        // its author ANNA.
        val alarm = alarmOnServer(CLARA, ANNA)
        assertEquals("alarm", alarm["type"].asString)
        assertEquals(text, alarm["infoText"].asString)
        // K1001 is the customer the sender was left on, since no customer was chosen on this
        // screen.
        assertEquals("K1001", alarm["customerId"].asString)
        assertEquals(listOf("Z1"), alarm["alarmGroups"].asJsonArray.map { it.asJsonObject["code"].asString })
        assertEquals(listOf("B1"), alarm["alarmTemplates"].asJsonArray.map { it.asJsonObject["code"].asString })
        assertTrue(alarm["needsAcknowledgement"].asBoolean)
        // audioUrl is set only once the recorded file has been uploaded. A JSON null fails this
        // assertion.
        assertNotNull("the voice message reached the server", alarm["audioUrl"].takeUnless { it.isJsonNull })
        waitInOutgoingList(main, text)
    }

    @Test
    fun failedSendOffersTheSmsCode() {
        val (_, create) = openCreateScreen(ANNA)
        val text = uniqueText("Übung")
        create.view<Chip>(R.id.c_info).performClick()
        choose(create.view(R.id.btn_select_groups), 2)               // Z1, AS, then the info group INFO
        create.view<EditText>(R.id.etText).setText(text)
        waitUntil("send enabled") { create.view<View>(R.id.btn_send).isEnabled }

        // The port is kept so that the server can come back on the same address. For example, a
        // base URL ending in ":8080/" gives "8080/" after the last colon, and then 8080.
        val port = server.baseUrl.substringAfterLast(':').substringBefore('/').toInt()
        server.stop()                                                // no connection to the server
        try {
            create.view<View>(R.id.btn_send).performClick()
            confirm()
            // The wait is on the view model's state rather than the UI, because the dialog appears
            // only after the failed request has been handled.
            waitUntil("the failed send") { viewModel(create).screenState.value == CreateAlarmOrInfoViewModel.SendViaSms }
        } finally {
            // The finally block restarts the server even when the wait times out, so later tests
            // in the same JVM still reach it on the same port.
            server.start(port)
        }
        val question = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(create.getString(R.string.composealarm_ask_sms_description), question.findViewById<TextView>(android.R.id.message)!!.text.toString())
        confirm(question)
        val sms = shadowOf(create).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        // The SMS goes out as an ACTION_SENDTO intent with an sms: URI. The alarm code travels in
        // the "sms_body" extra.
        assertEquals("sms:+43660000100", sms.dataString)
        // The code is the customer number, then the group code, then the letters the alarm rules
        // test derives from acknowledgement, answer time and type, then a colon and the text.
        assertEquals("K1001INFOQ0T20I:$text", sms.getStringExtra("sms_body"))
        // After handing over to the SMS app, the create screen closes as it does after a
        // successful send.
        assertTrue(create.isFinishing)
    }
}
