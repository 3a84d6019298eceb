/*
 * Holds the display values for one alarm row, built from a stored alarm entity and the current
 * user, and works out which of them differ between two versions. createPayload turns field
 * differences into flags. applyPayloadToViewHolder then calls only the view holder bind methods
 * whose flag is set, reading the values from the model it is called on. A model built by
 * fromEntity always starts unselected.
 */
package net.ut11.ccmp.blaulicht.features.alarmlist

import net.ut11.ccmp.blaulicht.database.entity.AlarmEntity
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser
import net.ut11.ccmp.blaulicht.features.settings.preferences.AlarmTypeUiHelper
import net.ut11.ccmp.blaulicht.utils.date.BlaulichtDateOnly
import net.ut11.ccmp.blaulicht.utils.date.BlaulichtTimeOnly
import net.ut11.ccmp.blaulicht.utils.date.DateHandler
import net.ut11.ccmp.blaulicht.utils.handler.AlarmTextHandler

data class AlarmListModel(
    val alarmId: String,
    val title: String,
    val message: String,
    val date: String,
    val isUnread: Boolean,
    val hasNewData: Boolean,
    val canAnswer: Int,
    val isSelected: Boolean,
    val isAnySelected: Boolean,
    val isInfo: Boolean,
    val alarmListParticipationStatus: AlarmListParticipationStatus,
    val alarmListColorAndDrawables: AlarmListColorAndDrawables
) : AlarmListItem() {
    /**
     * Values come from this instance, so it must be called on the newer model, as the adapter does
     * with getItem. Each set flag triggers one bind method, and several can run in one call.
     */
    fun applyPayloadToViewHolder(viewHolder: AlarmListModelViewHolder, payload: Payload) {
        if (payload.textChanged) {
            viewHolder.bindText(
                title,
                message,
                date,
                isUnread
            )
        }
        if (payload.selectionChanged) {
            viewHolder.bindBackground(
                isSelected
            )
        }
        if (payload.hasNewDataChanged) {
            viewHolder.bindHasNewData(hasNewData)
        }
        if (payload.canAnswerChanged) {
            viewHolder.bindCanAnswer(canAnswer)
        }
        if (payload.alarmListParticipationStatusChanged) {
            viewHolder.bindParticipationStatus(alarmListParticipationStatus)
        }
        if (payload.alarmListColorAndDrawablesChanged) {
            viewHolder.bindType(alarmListColorAndDrawables)
        }
        if (payload.anySelectionChanged) {
            viewHolder.bindActions(
                alarmId, isAnySelected
            )
        }
    }

    /**
     * Arguments are positional in Payload's constructor order, so isSelected feeds
     * selectionChanged and isAnySelected feeds anySelectionChanged. The four text fields share one
     * flag because bindText takes them together. For example, if only isUnread flips, then only
     * textChanged is true and bindText redraws all four text values.
     */
    fun createPayload(other: AlarmListModel): Payload {
        return Payload(
            title != other.title || message != other.message || date != other.date || isUnread != other.isUnread,
            hasNewData != other.hasNewData,
            canAnswer != other.canAnswer,
            isSelected != other.isSelected,
            isAnySelected != other.isAnySelected,
            alarmListParticipationStatus != other.alarmListParticipationStatus,
            alarmListColorAndDrawables != other.alarmListColorAndDrawables
        )
    }

    /**
     * As an inner class, each Payload keeps a reference to the model that created it, which is the
     * old item in the diff.
     */
    inner class Payload(
        val textChanged: Boolean,
        val hasNewDataChanged: Boolean,
        val canAnswerChanged: Boolean,
        val selectionChanged: Boolean,
        val anySelectionChanged: Boolean,
        val alarmListParticipationStatusChanged: Boolean,
        val alarmListColorAndDrawablesChanged: Boolean
    )

    companion object {
        /**
         * Returns null when the entity has no alarm, because every other value is read from that
         * alarm.
         */
        fun fromEntity(alarmEntity: AlarmEntity, user: AppUser): AlarmListModel? {
            if (alarmEntity.alarm == null) return null
            val alarmId = alarmEntity.alarmId
            val title = AlarmTypeUiHelper.getAlarmTitle(
                alarmEntity.alarm
            )
            val message = AlarmTextHandler.getFullAlarmText(
                alarmEntity.alarm
            )
            // A missing start date gives an empty date text.
            val date = getFormattedDate(alarmEntity.alarm.startDate)
            val isUnread = alarmEntity.alarm.isUnread
            val hasNewData = alarmEntity.alarm.hasNewData()
            // The answer layout state depends on both the user and the alarm.
            val canAnswer =
                AlarmTypeUiHelper.getAnswerLayoutState(user, alarmEntity.alarm)
            val isInfo = alarmEntity.alarm.isInfo
            // Both selection flags start false, so a freshly mapped row is never shown as
            // selected.
            val isSelected = false
            val isAnySelected = false
            // Participation is worked out for this user's msisdn.
            val alarmListParticipationStatus = AlarmListParticipationStatus.createFromAlarm(
                alarmEntity.alarm, user.msisdn
            )
            // Colors and drawables depend only on whether the alarm is an info alarm.
            val alarmListColorAndDrawables =
                AlarmListColorAndDrawables.getForType(alarmEntity.alarm.isInfo)
            return AlarmListModel(
                alarmId,
                title,
                message,
                date,
                isUnread,
                hasNewData,
                canAnswer,
                isSelected,
                isAnySelected,
                isInfo,
                alarmListParticipationStatus,
                alarmListColorAndDrawables
            )
        }

        // Shows only the time for today's alarms, otherwise only the date
        private fun getFormattedDate(date: String?): String {
            if (date == null) return ""
            // Any exception while checking or formatting the date leaves the date text empty
            // instead of failing the whole row.
            return try {
                if (DateHandler.isToday(date)) {
                    BlaulichtTimeOnly().format(date)
                } else {
                    BlaulichtDateOnly().format(date)
                }
            } catch (e: Exception) {
                ""
            }
        }
    }
}
