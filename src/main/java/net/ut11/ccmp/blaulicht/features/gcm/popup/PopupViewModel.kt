/*
 * Holds the state for an alarm popup screen. It reads the alarm, SMS origin, update id and changes
 * text from the saved state handle once, at construction. From these it derives the brigade name,
 * title, message text, type label and colour. Properties initialise in declaration order, so the
 * later derived values depend on alarm, updateId and changesText being read first. participate
 * sends the user's yes or no answer through the repository and reports Loading, success or error
 * over a channel exposed as a flow.
 */
package net.ut11.ccmp.blaulicht.features.gcm.popup

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.settings.preferences.AlarmTypeUiHelper
import net.ut11.ccmp.blaulicht.features.settings.settings.BlaulichtSettings
import net.ut11.ccmp.blaulicht.models.Alarm
import net.ut11.ccmp.blaulicht.repository.AlarmRepository
import net.ut11.ccmp.blaulicht.repository.Success
import net.ut11.ccmp.blaulicht.utils.date.BlaulichtTimeAndDateLong
import net.ut11.ccmp.blaulicht.utils.handler.AlarmTextHandler

@HiltViewModel
class PopupViewModel @Inject constructor(
    @ApplicationContext context: Context,
    savedStateHandle: SavedStateHandle,
    private val settings: BlaulichtSettings,
    private val alarmRepository: AlarmRepository
) : ViewModel() {
    /**
     * When the argument is absent, the popup defaults to full volume.
     */
    val isAlwaysFullVolume: Boolean = savedStateHandle.get<Boolean>("always_full_volume") ?: true
    private val updateId: String? = savedStateHandle.get<String>("update_id")
    private val changesText: String? = savedStateHandle.get<String>("changes")
    val timeAndDateLong: BlaulichtTimeAndDateLong = BlaulichtTimeAndDateLong.getInstance()
    val alarm: Alarm? = savedStateHandle.get<Alarm>("alarm")
    val isFromSms: Boolean = savedStateHandle.get<Boolean>("sms") ?: false
    val fwName: String = lookForFwName()
    val alarmTitle: String = AlarmTypeUiHelper.getAlarmTitle(alarm) ?: ""
    val alarmMessageText: String = loadAlarmMessageText()
    val alarmTypeData: AlarmTypeData = loadTypeData(context)

    /**
     * The channel is exposed through receiveAsFlow, so each state is delivered to only one
     * collector rather than broadcast. A send waits until a collector takes it.
     */
    private val _participationRequestState = Channel<ParticipationState>()
    val participationRequestState: Flow<ParticipationState> =
        _participationRequestState.receiveAsFlow()

    /**
     * If the alarm or its id is missing, the method reports InternetError straight away. In that
     * case it neither emits Loading nor contacts the repository. The error carries the "yes" or
     * "no" string that was being sent.
     */
    fun participate(isParticipating: Boolean) {
        val answer = if (isParticipating) "yes" else "no"
        viewModelScope.launch {
            val alarmId = alarm?.alarmId ?: run {
                _participationRequestState.send(InternetError(answer))
                return@launch
            }
            _participationRequestState.send(Loading)

            val result = alarmRepository.requestParticipationAndUpdateAlarm(alarmId, answer)
            // Every result that is not Success is reported as InternetError.
            if (result is Success) _participationRequestState.send(ParticipationSuccess)
            else _participationRequestState.send(InternetError(answer))
        }
    }

    /**
     * Builds the label from the type word, adding the update title after a space when an update id
     * is present. For example, an info alarm with an update gives the info label, a space, then
     * the update title. The colour depends only on isInfo. A null alarm is treated as a normal
     * alarm.
     */
    private fun loadTypeData(context: Context): AlarmTypeData {
        val title = StringBuilder()
        if (alarm != null && alarm.isInfo) {
            title.append(context.getString(R.string.alarmdetail_alarm_type_info))
        } else {
            title.append(context.getString(R.string.alarmdetail_alarm_type_alarm))
        }
        if (updateId != null) {
            title.append(" ").append(context.getString(R.string.all_update_type_title))
        }
        return if (alarm != null && alarm.isInfo) {
            AlarmTypeData(title.toString(), R.color.type_color_info)
        } else {
            AlarmTypeData(title.toString(), R.color.type_color_alarm)
        }
    }

    /**
     * Pairs the built title with a colour resource id. As an inner class, it keeps a reference to
     * the ViewModel.
     */
    inner class AlarmTypeData(val title: String, val textColor: Int)

    private fun lookForFwName(): String {
        val data = settings.preferences.customerParticipationData
        /**
         * With zero or one participation entries, no name is shown. Otherwise the name of the
         * first entry whose customerNumber equals the alarm's customerId is used, or an empty
         * string if nothing matches.
         */
        if (data.size <= 1) return ""
        val currentFw = data.firstOrNull {
            it.customerNumber == alarm?.customerId
        }
        return currentFw?.customerName ?: ""
    }

    /**
     * Picks the message by case. For an update with non-empty changes text, it returns the
     * changes, a line separator, then the full alarm text. For an update without changes text, it
     * returns the text of the update whose id matches. In all other cases, including when no
     * update matches, it falls back to the full alarm text or an empty string.
     */
    private fun loadAlarmMessageText(): String {
        if (updateId != null) {
            if (!changesText.isNullOrEmpty()) {
                val fullAlarmText = AlarmTextHandler.getFullAlarmText(alarm)
                return StringBuilder()
                    .append(changesText)
                    .append(System.lineSeparator())
                    .append(fullAlarmText ?: "")
                    .toString()
            } else {
                val updates = alarm?.updates
                if (updates != null) {
                    for (update in updates) {
                        if (updateId == update.id) {
                            return update.text
                        }
                    }
                }
            }
        }
        return AlarmTextHandler.getFullAlarmText(alarm) ?: ""
    }

    /**
     * These are the states sent over the participation channel: Loading before the request, then
     * either success or an error carrying the answer.
     */
    sealed class ParticipationState
    object Loading : ParticipationState()
    data class InternetError(val answer: String) : ParticipationState()
    object ParticipationSuccess : ParticipationState()
}
