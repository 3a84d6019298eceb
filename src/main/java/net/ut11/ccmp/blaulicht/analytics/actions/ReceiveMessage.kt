/*
 * Receive analytics event in receive_android whose info is "chat message".
 */
package net.ut11.ccmp.blaulicht.analytics.actions

class ReceiveMessage : Action() {
    override val category="receive_android"
    override val info="chat message"
}
