/*
 * Holds what a row shows about participation: whether the status view may appear, the status
 * itself, and an answer icon resource that the holder treats as absent when it is -1.
 */
package net.ut11.ccmp.blaulicht.features.alarmlist

import android.util.Pair
import androidx.annotation.DrawableRes
import net.ut11.ccmp.blaulicht.models.Alarm
import net.ut11.ccmp.blaulicht.models.ParticipationStatus
import net.ut11.ccmp.blaulicht.models.participantStatus
import net.ut11.ccmp.blaulicht.utils.handler.AnswerHandler

data class AlarmListParticipationStatus(
    val show: Boolean = false,
    val status: ParticipationStatus? = null,
    @DrawableRes
    val answerImage: Int,
) {
    companion object {
        /**
         * show needs both participant display to be allowed and the alarm to be active; the icon
         * comes from AnswerHandler using the msisdn, the acknowledgement flag and the yes and no
         * lists.
         */
        fun createFromAlarm(alarm: Alarm, msisdn: String): AlarmListParticipationStatus {
            return AlarmListParticipationStatus(
                show = alarm.allowDisplayParticipants && alarm.isActive,
                status = alarm.participantStatus(),
                answerImage = AnswerHandler.getAnswerTypeImageRes(
                    msisdn,
                    alarm.isNeedsAcknowledgement,
                    Pair(alarm.participants.yesList, alarm.participants.noList)
                )
            )
        }
    }
}
