/*
 * Participation analytics event whose info is the fixed answer "no".
 */
package net.ut11.ccmp.blaulicht.analytics.actions

class ParticipationNo : Action() {
    override val category="participation_android"
    override val info="no"
}
