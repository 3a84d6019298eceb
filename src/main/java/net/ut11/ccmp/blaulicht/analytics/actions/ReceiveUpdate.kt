/*
 * Receive analytics event in receive_android whose info is "update".
 */
package net.ut11.ccmp.blaulicht.analytics.actions

class ReceiveUpdate : Action() {
    override val category="receive_android"
    override val info="update"
}
