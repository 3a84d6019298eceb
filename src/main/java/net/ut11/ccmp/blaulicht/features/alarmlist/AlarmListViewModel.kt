/*
 * Backs the alarm list screen. It reads the incoming flag from saved state, keeps the list of
 * selected alarm IDs, and runs delete, detail-loading and answer operations against
 * AlarmRepository. Screen states pass through an unlimited channel into a StateFlow that starts at
 * Loading. Each operation runs in a NonCancellable coroutine, sends Loading, possibly sends an
 * error state, and then sends Default. The paged list is combined with the selection so each row
 * knows whether it is selected and whether selection mode is active.
 */
package net.ut11.ccmp.blaulicht.features.alarmlist

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.paging.map

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import net.ut11.ccmp.blaulicht.models.Alarm
import net.ut11.ccmp.blaulicht.network.ALARM_NOT_ACTIVE_ANYMORE
import net.ut11.ccmp.blaulicht.repository.AlarmRepository
import net.ut11.ccmp.blaulicht.repository.Failure
import net.ut11.ccmp.blaulicht.repository.NetworkError
import net.ut11.ccmp.blaulicht.repository.NetworkErrorResponse
import net.ut11.ccmp.blaulicht.repository.Success
import net.ut11.ccmp.blaulicht.repository.SuccessData

const val ARG_MODE_INCOMING = "modeIncoming"

@HiltViewModel
class AlarmListViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val alarmRepository: AlarmRepository
) : ViewModel() {

    /**
     * The subclasses of State are nested in the view model, not in State, so they are referenced
     * as AlarmListViewModel.Loading and so on.
     */
    sealed class State

    data object Loading : State()
    data object Empty : State()
    data object Default : State()
    data object DeletingError : State()
    data object MarkAsReadError : State()
    data object Error : State()
    data class CouldNotSendAnswerError(
        val senderNumber: String,
        val textToSend: String
    ) : State()
    data object CouldNotSendAnswerErrorSenderNotFound : State()
    data object NoUserError : State()
    data object AlarmNotActiveAnymore : State()

    /**
     * Unlimited channel: sends never suspend, and states wait until the stateIn collector takes
     * them, which it does only while the UI subscribes. The StateFlow keeps only the latest value,
     * so a quick Error then Default may reach the UI as Default alone.
     */
    private val _screenState = Channel<State>(Channel.UNLIMITED)
    val screenState = _screenState.receiveAsFlow().stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        Loading
    )

    /**
     * Reads the same key as ARG_MODE_INCOMING, and a missing argument means false; the value
     * decides which alarms the pager and select-all load.
     */
    val incoming =
        savedStateHandle.get<Boolean>("modeIncoming") ?: false
    private val _selectedAlarmIds = MutableStateFlow<List<String>>(mutableListOf())
    val selectedAlarmIds = _selectedAlarmIds.asStateFlow()
    val isAtLeastOneSelected = selectedAlarmIds.map { it.size >= 1 }

    init {
        // Runs for the view model's lifetime and sends Default or Empty each time the repository
        // reports whether alarms exist.
        viewModelScope.launch {
            alarmRepository.hasAlarmsFlow().collect {
                if (it) _screenState.send(Default)
                else _screenState.send(Empty)
            }
        }
    }

    /**
     * Toggles one ID on a fresh copy, so the StateFlow sees a new list. With [a, b], toggling a
     * gives [b] and toggling c gives [a, b, c]; the contains check keeps IDs unique.
     */
    fun setItemSelectionState(alarmId: String) {
        _selectedAlarmIds.update { list ->
            if (list.contains(alarmId))
                list.toMutableList().apply { remove(alarmId) }
            else
                list.toMutableList().apply { add(alarmId) }
        }
    }

    /**
     * Clearing is local. Selecting all asks the repository for every alarm ID of the current mode,
     * so the selection changes only once that call returns.
     */
    fun setListSelectionState(selected: Boolean) {
        viewModelScope.launch {
            if (!selected) {
                _selectedAlarmIds.update {
                    it.toMutableList().apply { clear() }
                }
            } else {
                alarmRepository.findAllAlarmIdsByIsIncoming(incoming).also {
                    _selectedAlarmIds.update { _ ->
                        it.toMutableList()
                    }
                }
            }
        }
    }

    fun deleteSelectedAlarms() {
        viewModelScope.launch(NonCancellable) {
            _screenState.send(Loading)
            // Takes a snapshot of the selection at this moment, so later toggles do not change
            // what is deleted.
            val alarmsIdsFlow = selectedAlarmIds.first()

            val deleteResponses = alarmRepository.deleteAlarms(alarmsIdsFlow).awaitAll()
            // Any response that is not Success counts as failed; an empty selection yields no
            // responses and therefore no error.
            val groupedBySuccessOrFailure = deleteResponses.groupBy { it is Success }
            if (!groupedBySuccessOrFailure[false].isNullOrEmpty()) _screenState.send(DeletingError)

            setListSelectionState(false)
            _screenState.send(Default)
        }
    }

    fun setAlarmsToRead() {
        viewModelScope.launch(NonCancellable) {
            _screenState.send(Loading)
            val alarmsIdsFlow = selectedAlarmIds.first()

            val loadDetailsResponses = alarmRepository.loadDetails(alarmsIdsFlow).awaitAll()
            // Only SuccessData results are cast to Alarm and written back through updateAlarms,
            // which is called even with an empty list; any other result sends MarkAsReadError.
            val groupedBySuccessOrFailure = loadDetailsResponses.groupBy { it is SuccessData<*> }

            (groupedBySuccessOrFailure[true]
                ?.map { alarmDetails -> (alarmDetails as SuccessData<*>).data as Alarm }
                ?.toList() ?: emptyList())
                .also { alarms -> alarmRepository.updateAlarms(alarms) }

            if (!groupedBySuccessOrFailure[false].isNullOrEmpty()) _screenState.send(MarkAsReadError)

            setListSelectionState(false)
            _screenState.send(Default)
        }
    }

    fun requestParticipation(alarmId: String, answer: String) {
        viewModelScope.launch(NonCancellable) {
            _screenState.send(Loading)
            // Results not matched below send nothing extra, so Default alone follows Loading.
            alarmRepository.requestParticipationAndUpdateAlarm(alarmId, answer)
                .let { result ->
                    when (result) {
                        is NetworkErrorResponse -> {
                            if (result.code == ALARM_NOT_ACTIVE_ANYMORE) _screenState.send(AlarmNotActiveAnymore)
                            else _screenState.send(Error)
                        }

                        Failure -> _screenState.send(Error)
                        // answer could not be sent online, hand it to the UI together with the sender number
                        NetworkError -> {
                            alarmRepository.getSenderNumberOfAlarm(alarmId).let { senderNumberAnswer ->
                                if (senderNumberAnswer is SuccessData<*>)
                                    _screenState.send(
                                        CouldNotSendAnswerError(
                                            senderNumber = senderNumberAnswer.data as String,
                                            textToSend = answer
                                        )
                                    )
                                else _screenState.send(CouldNotSendAnswerErrorSenderNotFound)
                            }
                        }

                        else -> {}
                    }
                }
            // Default is sent after every outcome, so the UI leaves Loading even after an error
            // state.
            _screenState.send(Default)
        }
    }

    /**
     * The repository pager is cached before combining, so a selection change re-maps the cached
     * pages instead of reloading them. Items other than AlarmListModel pass through unchanged.
     */
    val list = alarmRepository.getPagingSourceForAlarmList(incoming)
        .cachedIn(viewModelScope)
        .let { flow ->
            flow.combine(_selectedAlarmIds) { pagingData, selectedAlarmIds ->
                    pagingData.map { item ->
                        if (item is AlarmListModel)
                            // With selection [a], row a gets isSelected true and every row gets
                            // isAnySelected true, which switches the holders to selection-mode
                            // actions.
                            item.copy(
                                isSelected = selectedAlarmIds.contains(item.alarmId),
                                isAnySelected = selectedAlarmIds.isNotEmpty()
                            )
                        else item
                    }
                }
        }.cachedIn(viewModelScope)
}
