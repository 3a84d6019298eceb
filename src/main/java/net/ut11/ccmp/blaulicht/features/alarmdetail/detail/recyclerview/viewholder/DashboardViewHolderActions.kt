/*
 * Callback that gets the participation link when add-person is tapped.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder

import net.ut11.ccmp.blaulicht.models.WebViewLink

interface DashboardViewHolderActions {
    fun onClick(participationLink: WebViewLink)
}
