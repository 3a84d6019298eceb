/*
 * Receive analytics event in receive_android whose info is "alarm".
 */
package net.ut11.ccmp.blaulicht.analytics.actions

class ReceiveAlarm : Action() {
    override val category="receive_android"
    override val info="alarm"
}
