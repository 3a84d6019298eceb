/*
 * Participation analytics event whose info is the fixed answer "yes".
 */
package net.ut11.ccmp.blaulicht.analytics.actions

class ParticipationYes: Action() {
    override val category="participation_android"
    override val info="yes"
}
