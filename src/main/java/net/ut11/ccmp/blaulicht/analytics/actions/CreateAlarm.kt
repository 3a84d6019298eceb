/*
 * Analytics event for creating an alarm; info embeds both flags, e.g. "alarm, location: true,
 * recording: false".
 */
package net.ut11.ccmp.blaulicht.analytics.actions

class CreateAlarm(hasLocation:Boolean, hasRecording:Boolean) : Action() {
    override val category="create_android"
    override val info=build(hasLocation, hasRecording)

    private fun build(hasLocation: Boolean, hasRecording: Boolean): String {
        return "alarm, location: $hasLocation, recording: $hasRecording"
    }
}
