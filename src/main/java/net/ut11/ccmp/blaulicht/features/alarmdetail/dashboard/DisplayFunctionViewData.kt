/*
 * Row data for the function panel in the participant list, carrying its acknowledgement filter,
 * reset availability and recipient status.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard

import net.ut11.ccmp.blaulicht.models.ParticipationStatus

data class DisplayFunctionViewData(
        private val _id: Long,
        val filterAcknowledgements: Boolean,
        val canReset: Boolean,
        val recipientStatus: ParticipationStatus
) : SealedDisplayParticipantItem(_id)
