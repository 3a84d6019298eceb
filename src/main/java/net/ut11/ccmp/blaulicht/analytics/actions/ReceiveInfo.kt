/*
 * Receive analytics event in receive_android whose info is "info".
 */
package net.ut11.ccmp.blaulicht.analytics.actions

class ReceiveInfo : Action() {
    override val category="receive_android"
    override val info="info"
}
