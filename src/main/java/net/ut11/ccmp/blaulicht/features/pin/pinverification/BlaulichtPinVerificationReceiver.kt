/*
 * Receives SMS Retriever broadcasts and hands either the one-time PIN from the message or a
 * timeout to a listener set through initOTPListener. If no listener has been set when the
 * broadcast arrives, the result is silently dropped.
 */
package net.ut11.ccmp.blaulicht.features.pin.pinverification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class BlaulichtPinVerificationReceiver: BroadcastReceiver() {

    interface OTPReceiveListener {
        fun onOTPReceived(otp: String)
        fun onOTPTimeOut()
    }

    private var otpReceiver: OTPReceiveListener? = null

    fun initOTPListener(receiver: OTPReceiveListener) {
        this.otpReceiver = receiver
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras ?: return
            with(extras.get(SmsRetriever.EXTRA_STATUS) as Status) {
                when (statusCode) {
                    // Strips the fixed prefix, splits on newlines, drops trailing empty pieces and
                    // keeps the first piece; for example, the prefix followed by 1234, a newline
                    // and a footer yields 1234.
                    CommonStatusCodes.SUCCESS -> {
                        // Get SMS message contents
                        val message = extras.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String

                        // Extract one-time code from the message
                        val otp = message.replace("<#> Dein BLAULICHT-PIN lautet: ", "").split("\n").dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                        otpReceiver?.onOTPReceived(otp)
                    }
                    // Status codes other than success and timeout are ignored.
                    CommonStatusCodes.TIMEOUT -> {
                        // Waiting for SMS timed out
                        otpReceiver?.onOTPTimeOut()
                    }
                    else -> { }
                }
            }
        }
    }
}
