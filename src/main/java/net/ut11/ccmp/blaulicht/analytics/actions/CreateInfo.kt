/*
 * Analytics event for creating an info; info embeds both flags, e.g. "info, location: false,
 * recording: true".
 */
package net.ut11.ccmp.blaulicht.analytics.actions

class CreateInfo(hasLocation:Boolean, hasRecording:Boolean) : Action() {
    override val category="create_android"
    override val info= build(hasLocation, hasRecording)

    private fun build(hasLocation: Boolean, hasRecording: Boolean): String {
        return "info, location: $hasLocation, recording: $hasRecording"
    }
}
