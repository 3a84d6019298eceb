/*
 * Receives the broadcast that fires once SendFamilySms has handed an SMS to the system. The intent
 * built in sentIntentResult tags it with the action, the alarm id and the number. onReceive
 * ignores other actions, reads the number and logs the send result code. RESULT_OK goes to
 * updateSuccess; every other code goes to updateError.
 */
package net.ut11.ccmp.blaulicht.features.sms

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.SmsManager

import timber.log.Timber

class SendFamilySmsResultReceiver : BroadcastReceiver() {

	private lateinit var context: Context

	override fun onReceive(context: Context, intent: Intent) {
		if (intent.action != ACTION_SENT) return
		this.context = context

		// The non-null assertion throws if a matching broadcast lacks the number extra.
		val number = intent.getStringExtra(EXTRA_NUMBER)!!
		Timber.i("SMS Result for $number")
		when (resultCode) {
			Activity.RESULT_OK -> {
				Timber.i("Result OK")
				updateSuccess(number)
				return
			}

			SmsManager.RESULT_ERROR_RADIO_OFF -> Timber.e("RESULT_ERROR_RADIO_OFF")
			SmsManager.RESULT_ERROR_NULL_PDU -> Timber.e("RESULT_ERROR_NULL_PDU")
			SmsManager.RESULT_ERROR_NO_SERVICE -> Timber.e("RESULT_ERROR_NO_SERVICE")
			SmsManager.RESULT_ERROR_GENERIC_FAILURE -> Timber.e("RESULT_ERROR_GENERIC_FAILURE")
		}
		// Result codes not listed above get no log line of their own but are still handled as
		// errors.
		updateError(number)
	}

	private fun updateSuccess(number: String) {}

	private fun updateError(number: String) {}

	companion object {

		private const val ACTION_SENT = "net.ut11.ccmp.blaulicht.ACTION_SENT"
		private const val EXTRA_NUMBER = "number"
		private const val EXTRA_ALARM_ID = "alarm_id"

		fun sentIntentResult(context: Context, alarmId: String, number: String) = Intent(
			context,
			SendFamilySmsResultReceiver::class.java
		).setAction(ACTION_SENT)
			.putExtra(EXTRA_ALARM_ID, alarmId)
			.putExtra(EXTRA_NUMBER, number)
	}
}
