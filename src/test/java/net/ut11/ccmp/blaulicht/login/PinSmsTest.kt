/*
 * Feeds BlaulichtPinVerificationReceiver three broadcasts by hand and checks what reaches its OTP
 * listener: a success carrying the PIN, a timeout, and a broadcast with another action that must
 * be ignored.
 */
package net.ut11.ccmp.blaulicht.login

import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.Status
import host.BlaulichtHostRunner
import net.ut11.ccmp.blaulicht.features.login.pinreceiver.BlaulichtPinVerificationReceiver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** What BlaulichtPinVerificationReceiver makes of the SMS Retriever's broadcasts. */
@RunWith(BlaulichtHostRunner::class)
class PinSmsTest {

    /**
     * Callbacks in the order they arrive, as "pin <otp>" or "timeout".
     */
    private val heard = mutableListOf<String>()
    private val receiver = BlaulichtPinVerificationReceiver().apply {
        initOTPListener(object : BlaulichtPinVerificationReceiver.OTPReceiveListener {
            override fun onOTPReceived(otp: String) { heard += "pin $otp" }
            override fun onOTPTimeOut() { heard += "timeout" }
        })
    }

    /**
     * Calls onReceive directly with an intent holding the status and the message. The message is
     * null for the timeout case.
     */
    private fun receive(status: Status, message: String? = null, action: String = SmsRetriever.SMS_RETRIEVED_ACTION) =
        receiver.onReceive(RuntimeEnvironment.getApplication(), Intent(action)
            .putExtra(SmsRetriever.EXTRA_STATUS, status).putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message))

    @Test
    fun `the PIN is read from the SMS text, a timeout is reported, other broadcasts are ignored`() {
        // Only the four digits after the prefix text are reported; the line after the break is not
        // part of the PIN.
        receive(Status.RESULT_SUCCESS, "<#> Dein BLAULICHT-PIN lautet: 0427\nFA+9qCX9VSu")
        receive(Status.RESULT_TIMEOUT)
        // A success status with a PIN text under another action still reaches no callback.
        receive(Status.RESULT_SUCCESS, "<#> Dein BLAULICHT-PIN lautet: 1111\n", action = "android.provider.Telephony.SMS_RECEIVED")
        // Exactly two callbacks, in order, and nothing from the third broadcast.
        assertEquals(listOf("pin 0427", "timeout"), heard)
    }
}
