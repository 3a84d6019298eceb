/*
 * Chat analytics event with the fixed info text "message sent".
 */
package net.ut11.ccmp.blaulicht.analytics.actions

class MessageSent : Action() {
    override val category="chat_android"
    override val info="message sent"
}
