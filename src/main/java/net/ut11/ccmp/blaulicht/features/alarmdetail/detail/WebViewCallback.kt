package net.ut11.ccmp.blaulicht.features.alarmdetail.detail

import androidx.fragment.app.FragmentActivity
import net.ut11.ccmp.blaulicht.features.webview.WebViewActivity
import net.ut11.ccmp.blaulicht.models.WebViewLink

/**
 * Opens a server-supplied link, with its headers, in the app's own web view screen.
 */
class WebViewCallback(private val activity: FragmentActivity) {

    fun displayUrl(link: WebViewLink) {
        activity.startActivity(WebViewActivity.newDisplayLinkIntent(activity, link))
    }
}
