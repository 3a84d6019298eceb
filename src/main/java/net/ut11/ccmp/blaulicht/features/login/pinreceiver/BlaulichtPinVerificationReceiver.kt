package net.ut11.ccmp.blaulicht.features.login.pinreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * The BlaulichtPinVerificationReceiver will be used to verify a received SMS by the SMS Retriever API.
 */
class BlaulichtPinVerificationReceiver : BroadcastReceiver() {

    private var otpReceiver: OTPReceiveListener? = null

    /**
     * Sets the (callback)OTPReceiveListener.
     */
    fun initOTPListener(receiver: OTPReceiveListener) {
        this.otpReceiver = receiver
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras ?: return
            val status: Status = extras.get(SmsRetriever.EXTRA_STATUS) as Status

            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // Get SMS message contents
                    var message = extras.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String

                    // Filter the content to only get the pin
                    val keyword = "<#> Dein BLAULICHT-PIN lautet: "
                    message = message.replace(keyword, "")
                    val messageLines = message.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val messagePin = messageLines[0]

                    // Send to the registered receiver
                    otpReceiver?.onOTPReceived(messagePin)
                }
                CommonStatusCodes.TIMEOUT -> {
                    // Waiting for SMS timed out
                    otpReceiver?.onOTPTimeOut()
                }
            }
        }
    }

    /**
     * Interface to receive the onOTPReceived callback,
     * as well as the onOTPTimeOut callback.
     */
    interface OTPReceiveListener {

        fun onOTPReceived(otp: String)

        fun onOTPTimeOut()
    }
}
