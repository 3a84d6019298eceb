package net.ut11.ccmp.blaulicht.features.sms

import android.Manifest
import android.app.IntentService
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.telephony.SmsManager
import android.text.TextUtils

import androidx.core.content.ContextCompat

import kotlinx.coroutines.runBlocking

import net.ut11.ccmp.blaulicht.BlaulichtApp
import net.ut11.ccmp.blaulicht.database.dao.ContactsDao
import net.ut11.ccmp.blaulicht.database.dao.SendAlarmFamilySmsDao
import net.ut11.ccmp.blaulicht.extensionfunctions.A3IntentExtensions
import net.ut11.ccmp.blaulicht.features.settings.preferences.UserPreferences

import timber.log.Timber

/**
 * IntentService handles intents one at a time on a worker thread, so blockingFirst in getNumbers
 * and the runBlocking database calls do not block the main thread.
 */
class SendFamilySmsService : IntentService("autoSms") {

    private val sendAlarmFamilySmsDao: SendAlarmFamilySmsDao by lazy {
        BlaulichtApp.get().database.sendAlarmFamilySmsDao()
    }
    private val familyContactDao: ContactsDao by lazy {
        BlaulichtApp.get().database.contactDao()
    }

    override fun onHandleIntent(intent: Intent?) {
        val alarmId = intent?.getStringExtra(EXTRA_ALARM_ID)  ?: return
        val context: Context = this
        val preferences = UserPreferences(context)

        if (!preferences.sendSmsAutomatically) {
            Timber.v("Send automatically disabled.")
            return
        }

        if (checkAlreadySent(alarmId)) {
            Timber.i("Already sent!")
            return
        }

        val message = preferences.contactsMessage

        // An empty message is logged and nothing is sent; without SEND_SMS the composer still
        // opens for the user to write one.
        if (TextUtils.isEmpty(message)) {
            Timber.w("Message is empty")
            if (isGranted(context, Manifest.permission.SEND_SMS)) return
        }

        val numbers: List<Pair<Long, String>> = getNumbers()

        if (numbers.isEmpty()) {
            Timber.w("Numbers are empty")
            return
        }

        // The alarm is recorded before the permission check and before any send, so a repeated
        // intent for the same alarm stops at checkAlreadySent, even when only the composer was
        // opened or a send later fails.
        runBlocking { sendAlarmFamilySmsDao.saveAlarmId(alarmId) }

        // Without SEND_SMS, the system SMS composer opens with every number and the message, and
        // the user has to send it.
        if (!isGranted(context, Manifest.permission.SEND_SMS)) {
            val smsIntent = A3IntentExtensions
                .newSmsIntent(numbers.map { it.second }, message)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            startActivity(smsIntent)
            return
        }

        val smsManager = SmsManager.getDefault()
        numbers.forEach { (recipientId, number) ->

            // request code is offset by the contact id so each recipient gets its own pending intent
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                (9522 + recipientId).toInt(),
                SendFamilySmsResultReceiver.sentIntentResult(context, alarmId, number),
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )

            // A message longer than one SMS goes in parts; the first part's result is reported.
            smsManager.sendMultipartTextMessage(number, null, smsManager.divideMessage(message), arrayListOf(pendingIntent), null)
        }
    }

    /**
     * Contacts without a number are dropped. If the
     * contact stream completes without emitting, the list is empty.
     */
    private fun getNumbers(): List<Pair<Long, String>> {
        return familyContactDao.findAll()
            .blockingFirst(emptyList())
            .map { Pair(it.id, it.msisdn ?: "") }
            .filter { it.second.isNotEmpty() }
    }

    private fun checkAlreadySent(alarmId: String): Boolean {
        val oldSend = runBlocking { sendAlarmFamilySmsDao.findAllByAlarmId(alarmId) }
        if (oldSend.isNotEmpty()) {
            val time = oldSend.first().timestamp
            Timber.i("SMS already sent at ${time * 1000}")
            return true
        }

        return false
    }

    private fun isGranted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    companion object {
        private const val EXTRA_ALARM_ID = "alarm_id"
        
        @JvmStatic
        fun trySend(context: Context, alarmId: String) {
            val preferences = UserPreferences(context)

            // The setting is read again in onHandleIntent, since it can change before the service
            // runs.
            if (!preferences.sendSmsAutomatically) {
                return
            }

            context.startService(
                Intent(context, SendFamilySmsService::class.java)
                    .putExtra(EXTRA_ALARM_ID, alarmId)
            )
        }
    }
}
