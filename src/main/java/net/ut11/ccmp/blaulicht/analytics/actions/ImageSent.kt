/*
 * Chat analytics event with the fixed info text "image sent".
 */
package net.ut11.ccmp.blaulicht.analytics.actions

class ImageSent : Action() {
    override val category="chat_android"
    override val info="image sent"
}
