/*
 * Builds SENDTO intents that open an SMS app with a recipient and message filled in.
 */
package net.ut11.ccmp.blaulicht.extensionfunctions

import android.content.Intent
import android.net.Uri

class A3IntentExtensions {
    companion object {
        fun newSmsIntent(phoneNumber: String, textToSend: String): Intent {
            return Intent().apply {
                action = Intent.ACTION_SENDTO
                addCategory(Intent.CATEGORY_DEFAULT)
                data = Uri.parse("sms:${phoneNumber}")
                putExtra(Intent.EXTRA_TEXT, textToSend)
                // The text goes under both EXTRA_TEXT and sms_body, so an app that reads either
                // key gets it.
                putExtra("sms_body", textToSend)
            }
        }

        /**
         * Numbers are joined with ", " into one sms: URI; an empty list gives "sms:" with no
         * recipient.
         */
        fun newSmsIntent(phoneNumbers: List<String>, textToSend: String): Intent =
            newSmsIntent(phoneNumbers.joinToString(), textToSend)
    }
}
