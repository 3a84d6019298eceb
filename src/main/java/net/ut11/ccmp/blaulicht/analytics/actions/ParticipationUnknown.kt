/*
 * Participation analytics event whose info is the fixed answer "unknown".
 */
package net.ut11.ccmp.blaulicht.analytics.actions

class ParticipationUnknown : Action() {
    override val category="participation_android"
    override val info="unknown"
}
