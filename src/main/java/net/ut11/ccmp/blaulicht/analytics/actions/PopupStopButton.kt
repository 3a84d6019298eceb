/*
 * Popup analytics event recorded as "used stop alarm/info button" text.
 */
package net.ut11.ccmp.blaulicht.analytics.actions

class PopupStopButton : Action() {
    override val category="popup_android"
    override val info="used stop alarm/info button"
}
