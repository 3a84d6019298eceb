/*
 * Row data for one participant: text fields, an icon tint colour and alarm functions, with the id
 * held by the sealed base.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard

import net.ut11.ccmp.blaulicht.models.AlarmFunction

data class DisplayParticipant(
        private val _id: Long,
        val name: String,
        val color: Int,
        val message: String,
        val info: String,
        val date: String,
        val functions: List<AlarmFunction>
) : SealedDisplayParticipantItem(_id)
