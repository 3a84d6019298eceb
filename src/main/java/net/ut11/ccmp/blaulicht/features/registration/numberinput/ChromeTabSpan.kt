/*
 * A clickable text span that opens its URL in a Chrome Custom Tab whose toolbar uses the theme's
 * colorPrimary.
 */
package net.ut11.ccmp.blaulicht.features.registration.numberinput

import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View

import at.norvatix.utilities.A3ChromeCustomTab

import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.utils.ext.getColorFromAttr

class ChromeTabSpan(private val url: String): ClickableSpan() {

    override fun onClick(v: View) {
        val intentBuilder = A3ChromeCustomTab(v.context).createNewBuilder()
        intentBuilder.setToolbarColor(v.context.getColorFromAttr(R.attr.colorPrimary))
        val intent = intentBuilder.build()
        // The new-task flag lets the tab start from a view whose context is not an Activity.
        intent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.launchUrl(v.context, Uri.parse(url))
    }
}
