/*
 * Sends an alarm text to each stored family contact, at most once per alarm id. trySend launches a
 * coroutine on the main dispatcher. It checks the user's automatic-send setting, the saved list of
 * handled alarm ids, the message and the contact numbers, then records the alarm id before
 * sending. With SEND_SMS granted, each number gets a multipart SMS whose sent result is broadcast
 * to SendFamilySmsResultReceiver. Without it, one SMS composer opens for all numbers at once.
 */
package net.ut11.ccmp.blaulicht.features.sms

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.telephony.SmsManager
import android.text.TextUtils

import androidx.core.content.ContextCompat

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first

import net.ut11.ccmp.blaulicht.database.BlaulichtDatabase
import net.ut11.ccmp.blaulicht.extensionfunctions.A3IntentExtensions
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser

import timber.log.Timber

class SendFamilySms @Inject constructor(
	@ApplicationContext private val context: Context,
	private val database: BlaulichtDatabase
) {
	/**
	 * Both DAOs are fetched from the database on first use.
	 */
	private val sendAlarmFamilySmsDao by lazy { database.sendAlarmFamilySmsDao() }
	private val familyContactDao by lazy { database.contactDao() }

	fun trySend(alarmId: String?) {
		alarmId ?: return

		// GlobalScope ties this work to no caller's lifecycle, so it is not cancelled when the
		// caller goes away.
		GlobalScope.launch(Dispatchers.Main) {
			val appUser = AppUser.snapshot

			if (!appUser.sendSmsAutomatically) {
				Timber.v("Send automatically disabled.")
				return@launch
			}

			if (checkAlreadySent(alarmId)) {
				Timber.i("Already sent!")
				return@launch
			}

			val message = appUser.contactsMessage
			if (TextUtils.isEmpty(message)) {
				Timber.w("Message is empty")
				// Nothing is sent; without SEND_SMS the composer still opens for the user to write.
				if (isGranted(context, Manifest.permission.SEND_SMS)) return@launch
			}

			val numbers = getNumbers()
			if (numbers.isEmpty()) {
				Timber.w("Numbers are empty")
				return@launch
			}

			// The id is saved before sending, so a later call for the same alarm stops at
			// checkAlreadySent even if this send fails.
			sendAlarmFamilySmsDao.saveAlarmId(alarmId)

			try {
				// Without the permission, one composer intent lists every number, and the user
				// must finish the send.
				if (!isGranted(context, Manifest.permission.SEND_SMS)) {
					context.startActivity(
						A3IntentExtensions.newSmsIntent(numbers.map { it.second }, message)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					)
				} else {
					val smsManager = SmsManager.getDefault()
					for ((id, number) in numbers) {
						// Request code 9522 + contact id gives each contact its own PendingIntent,
						// e.g. id 3 gives 9525. FLAG_ONE_SHOT lets each fire once. A message longer
						// than one SMS goes in parts; the first part's result is reported.
						smsManager.sendMultipartTextMessage(
							number,
							null,
							smsManager.divideMessage(message),
							arrayListOf(PendingIntent.getBroadcast(
								context,
								(9522 + id).toInt(),
								SendFamilySmsResultReceiver.sentIntentResult(context, alarmId, number),
								PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
							)),
							null
						)
					}
				}
			} catch (e: Exception) {
				// A failure is only logged; the saved alarm id stays, so a later trySend for this
				// alarm does not send again.
				Timber.e(e)
			}
		}
	}

	/**
	 * Reads the current contact list once from the flow and pairs each contact id with its number.
	 */
	private suspend fun getNumbers(): List<Pair<Long, String>> {
		val familyContacts = familyContactDao.findAllFlow().first()
		// A contact with no msisdn is dropped.
		return familyContacts.map { it.id to (it.msisdn ?: "") }.filter { it.second.isNotEmpty() }
	}

	private suspend fun checkAlreadySent(alarmId: String): Boolean {
		val sentSmsAlarmIds = sendAlarmFamilySmsDao.findAllByAlarmId(alarmId)
		if (sentSmsAlarmIds.isNotEmpty()) {
			Timber.i("SMS already sent at ${sentSmsAlarmIds.first().timestamp * 1000}")
			return true
		}
		return false
	}

	private fun isGranted(
		context: Context,
		permission: String
	) = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
