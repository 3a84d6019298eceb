/*
 * Popup analytics event recorded as "canceled the popup" in popup_android.
 */
package net.ut11.ccmp.blaulicht.analytics.actions

class PopupCancelButton : Action() {
    override val category="popup_android"
    override val info="canceled the popup"
}
