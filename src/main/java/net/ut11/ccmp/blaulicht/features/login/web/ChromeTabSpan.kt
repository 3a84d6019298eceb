/*
 * Makes a piece of text clickable so that a tap opens the given url in a Chrome Custom Tab tinted
 * with the theme's colorPrimary.
 */
package net.ut11.ccmp.blaulicht.features.login.web

import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import at.norvatix.utilities.A3ChromeCustomTab
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.utils.ext.getColorFromAttr

class ChromeTabSpan(private val url: String) : ClickableSpan() {

    override fun onClick(view: View) {
        // The new-task flag lets the launch work even when the view's context is not an activity.
        A3ChromeCustomTab(view.context)
            .createNewBuilder()
            .setToolbarColor(view.context.getColorFromAttr(R.attr.colorPrimary))
            .build()
            .apply { this.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            .launchUrl(view.context, Uri.parse(url))
    }
}
