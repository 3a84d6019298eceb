/*
 * Wires a LinkEnabledTextView so tapped phone numbers, email addresses and web links open the
 * dialer, a mail app or a browser through the given activity, with a short toast when no app can
 * handle the intent. The click listener is set first, then the link colour, then a movement method
 * that lets taps reach the links.
 */
package net.ut11.ccmp.blaulicht.extensionfunctions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Toast

import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.views.LinkEnabledTextClickListener
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.views.LinkEnabledTextView
import net.ut11.ccmp.blaulicht.utils.ext.getColorFromAttr

fun LinkEnabledTextView.initializeLinks(activity: Activity) {
    setOnTextLinkClickListener(object : LinkEnabledTextClickListener {
        override fun onPhoneLinkClick(textView: View, clickedString: String) {
            // ACTION_DIAL only opens the dialer with the number filled in and places no call, so
            // no call permission is needed.
            val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", clickedString, null))
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, R.string.could_not_open_phone, Toast.LENGTH_SHORT).show()
            }
        }

        override fun onEmailLinkClick(textView: View, clickedString: String) {
            // SENDTO with a mailto URI limits the handlers to email apps, and the address becomes
            // the URI's scheme-specific part.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", clickedString, null))
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, R.string.could_not_open_email_client, Toast.LENGTH_SHORT).show()
            }
        }

        override fun onHyperLinkClick(textView: View, clickedString: String) {
            var finalUrl = clickedString
            if (!finalUrl.startsWith("https://") && !finalUrl.startsWith("http://")) {
                finalUrl = "http://$finalUrl"
            }
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(finalUrl)
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, R.string.could_not_open_browser, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    })
    setLinkTextColor(activity.getColorFromAttr(R.attr.colorPrimary))
    // The movement method is set only when links are clickable and the current one is not already
    // a LinkMovementMethod, so a fitting one is kept as it is.
    if ((movementMethod == null || movementMethod !is LinkMovementMethod) && linksClickable) {
        movementMethod = LinkMovementMethod.getInstance()
    }
}
