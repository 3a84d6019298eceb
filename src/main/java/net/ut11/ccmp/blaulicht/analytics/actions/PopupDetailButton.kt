/*
 * Popup analytics event recorded as "used detail button" in popup_android.
 */
package net.ut11.ccmp.blaulicht.analytics.actions

class PopupDetailButton : Action() {
    override val category="popup_android"
    override val info="used detail button"
}
