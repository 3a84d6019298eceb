/*
 * Dashboard row model wrapping a WebViewLink; content equality depends on that class's equals.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models

import net.ut11.ccmp.blaulicht.models.WebViewLink

data class DashboardData(
    val participationLink: WebViewLink
) : AlarmDetailModel(), DiffAble {
    override val viewHolderId: Int = DiffAble.DASHBOARD
}
