/*
 * Callback that receives the link of the row whose new-update button was tapped.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder

import net.ut11.ccmp.blaulicht.models.WebViewLink

interface SendUpdateViewHolderActions {
    fun onNewUpdateClicked(sendUpdateLink: WebViewLink)
}
