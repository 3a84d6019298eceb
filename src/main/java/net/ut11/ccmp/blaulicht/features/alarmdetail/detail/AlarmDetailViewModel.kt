/*
 * Supplies the alarm detail screen. It observes one alarm from AlarmRepository and merges it with
 * audio state, typed response text and a reverse-geocoded address into a list of row models. It
 * also runs reloads, audio playback and participation answers. UI values are written to the
 * SavedStateHandle and read back as StateFlows, so they outlive process recreation. One-off screen
 * states pass through an unlimited Channel exposed as screenState, and each action that sends
 * Loading sends Default when its job completes.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail

import android.content.Context
import android.location.Geocoder
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.AlarmDetailModel
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.AlarmHeaderData
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.AlarmInfoData
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.AlarmOrInfoDisabledData
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.AnswerOptionsData
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.AnswerTextData
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.ChatData
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.DashboardData
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.MapData
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.ParticipationData
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.SendUpdateData
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.UpdateHeaderData
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.UpdateItemData
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.VoiceData
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser
import net.ut11.ccmp.blaulicht.features.settings.preferences.AlarmTypeUiHelper
import net.ut11.ccmp.blaulicht.models.Alarm
import net.ut11.ccmp.blaulicht.models.participantStatus
import net.ut11.ccmp.blaulicht.network.ALARM_NOT_ACTIVE_ANYMORE
import net.ut11.ccmp.blaulicht.network.models.user.AnswerHandlerModel.OPTION_NO
import net.ut11.ccmp.blaulicht.network.models.user.AnswerHandlerModel.OPTION_NOT_ANSWERED
import net.ut11.ccmp.blaulicht.network.models.user.AnswerHandlerModel.OPTION_YES
import net.ut11.ccmp.blaulicht.repository.AlarmRepository
import net.ut11.ccmp.blaulicht.repository.Failure
import net.ut11.ccmp.blaulicht.repository.NetworkError as RepositoryNetworkError
import net.ut11.ccmp.blaulicht.repository.NetworkErrorResponse
import net.ut11.ccmp.blaulicht.repository.SuccessData
import net.ut11.ccmp.blaulicht.utils.handler.AlarmTextHandler
import net.ut11.ccmp.blaulicht.utils.handler.AnswerHandler
import okhttp3.internal.toImmutableList
import timber.log.Timber

const val SSH_ADDRESS = "ssh-address"
const val SSH_AUDIO_STATE = "ssh-audio-state"
const val SSH_ALREADY_SENT_RESPONSE = "ssh-already-sent-response"
const val SSH_RESPONSE = "ssh-response"

@HiltViewModel
class AlarmDetailViewModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    private val _savedStateHandle: SavedStateHandle,
    private val alarmRepository: AlarmRepository,
) : ViewModel() {

    /**
     * Uses viewModelScope's context with its own Job, so cancelReloadLoop stops only the polling
     * and leaves viewModelScope running; null until the first startReloadLoop.
     */
    private var reloadLoopScope: CoroutineScope? = null

    val user = AppUser.snapshot

    /**
     * Both keys are required: if either is missing, the !! throws while the ViewModel is being
     * constructed.
     */
    val alarmId: String = _savedStateHandle["alarmID"]!!

    val isIncoming: Boolean = _savedStateHandle["modeIncoming"]!!

    /**
     * A missing key counts as false, so audio plays on its own only when the launcher asked for
     * it.
     */
    private val playAudioImmediately: Boolean = _savedStateHandle["playAudio"] ?: false

    private val geoCoder = Geocoder(applicationContext)

    /**
     * Starts as null until the repository emits; with WhileSubscribed the repository flow is
     * collected only while the list, the init waiters or another collector is subscribed.
     */
    val alarm = alarmRepository
        .getAlarmById(alarmId)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Empty until geocoding stores a result; the map row shows whatever string is stored.
     */
    private val _address =
        _savedStateHandle.getStateFlow("ssh-address", "")

    /**
     * mapNotNull drops the initial null, so these flows emit only after an alarm is loaded, and
     * afterwards only when the flag changes.
     */
    val alarmIsActive = alarm
        .mapNotNull { it?.isActive }
        .distinctUntilChanged()

    val alarmIsInfo = alarm
        .mapNotNull { it?.isInfo }
        .distinctUntilChanged()

    private val alarmAudioPlayer = AlarmAudioPlayer()

    /**
     * Copies each player state into saved state, so _audioState follows the player and survives
     * recreation; the subscription is disposed in onCleared.
     */
    private val audioDisposable = alarmAudioPlayer
        .state()
        .subscribe { state ->
            _savedStateHandle["ssh-audio-state"] = state
        }

    /**
     * Starts at 0, the value of STATE_NOT_PLAYING, until the player emits a state.
     */
    private val _audioState =
        _savedStateHandle.getStateFlow("ssh-audio-state", 0)

    private val _response =
        _savedStateHandle.getStateFlow("ssh-response", "")

    private val _alreadySentResponse =
        _savedStateHandle.getStateFlow("ssh-already-sent-response", "")

    /**
     * True only when the typed text is non-empty and differs from the last sent text. For example,
     * if "on my way" was sent, typing "on my way" gives false and typing "late" gives true.
     */
    private val _isSendTextResponseButtonActive = _response
        .combine(_alreadySentResponse) { response, alreadySentResponse ->
            return@combine response.isNotEmpty() && response != alreadySentResponse
        }
        .distinctUntilChanged()

    /**
     * Rebuilds the whole row list whenever the alarm, audio state, send-button flag or address
     * changes; a missing alarm yields an empty list.
     */
    val recyclerViewItems = combine(
        alarm,
        _audioState,
        _isSendTextResponseButtonActive,
        _address
    ) { alarm, audioState, isSendTextResponseButtonActive, address ->
            if (alarm == null) {
                return@combine listOf()
            }

            val answerOptions = shouldShowAnswerOptions(alarm)

            val (participant, answerOptionState) =
                AnswerHandler.findUserInParticipants(user, alarm.participants)

            // Writing the participant's sent message can change _alreadySentResponse and run this
            // combine again; on the next pass the same value is written, the StateFlow does not
            // re-emit, and the loop settles.
            setAlreadySentResponse(participant.message ?: "")

            val list = ArrayList<AlarmDetailModel>()

            // The inactive notice is the first row, and only in incoming mode; the string differs
            // for info and alarm types.
            if (!alarm.isActive && isIncoming) {
                list.add(
                    AlarmOrInfoDisabledData(
                        if (alarm.isInfo) {
                            R.string.alarm_detail_info_not_active_anymore
                        } else {
                            R.string.alarm_detail_feed_message_inactive
                        }
                    )
                )
            }

            val alarmHeader = AlarmHeaderData(
                isInfo = alarm.isInfo,
                title = AlarmTypeUiHelper.getAlarmTitle(alarm),
                date = alarm.startDate,
                status = alarm.status,
                groups = alarm.alarmGroups.map { it.name }
            )
            list.add(alarmHeader)

            val fullAlarmText = AlarmTextHandler.getFullAlarmText(alarm)
            val alarmText = AlarmInfoData(fullAlarmText)
            list.add(alarmText)

            // Shows a voice row when the alarm reports audio or carries an audio URL; the row gets
            // the current player state.
            if (alarm.isHasAudio || alarm.audioUrl != null) {
                val voice = VoiceData((audioState))
                list.add(voice)
            }

            alarm.alarmCoordinates?.let { coordinates ->
                val mapData = MapData(
                    location = LatLng(coordinates.latitude, coordinates.longitude),
                    address = address,
                    pois = alarm.pointsOfInterest ?: listOf(),
                    typeColor = if (alarm.isInfo) R.color.type_color_info else R.color.type_color_alarm
                )
                list.add(mapData)
            }

            // Updates appear only for active alarms: one header, then the optional send-update
            // link, then updates newest first by creationDate.
            if (alarm.sendUpdateLink != null || !alarm.updates.isNullOrEmpty()) {
                if (alarm.isActive) {
                    list.add(UpdateHeaderData)
                    alarm.sendUpdateLink?.let { list.add(SendUpdateData(it)) }
                    alarm.updates?.sortedByDescending { it.creationDate }?.forEach { update ->
                        list.add(UpdateItemData(update))
                    }
                }
            }

            if (alarm.allowDisplayParticipants) {
                val participationData = ParticipationData(
                    participationStatus = alarm.participantStatus(includeAll = true)
                )

                val dashboardData = alarm.addParticipantLink?.let {
                    DashboardData(participationLink = it)
                }

                // Incoming mode appends participation after the content. Otherwise it goes at
                // index 1, under the header, with the dashboard at index 2. For example, [header,
                // info, map] becomes [header, participation, dashboard, info, map].
                if (isIncoming) {
                    list.add(participationData)
                    dashboardData?.let { list.add(it) }
                } else {
                    list.add(1, participationData)
                    dashboardData?.let { list.add(2, it) }
                }
            }

            // Any answer state other than yes or no is shown as not answered.
            if (answerOptions) {
                val answerOptionsData = AnswerOptionsData(
                    answerType = when (answerOptionState) {
                        OPTION_YES -> OPTION_YES
                        OPTION_NO -> OPTION_NO
                        else -> OPTION_NOT_ANSWERED
                    },
                    alarmIsActive = alarm.isActive,
                    inactiveNotice = if (alarm.isInfo) {
                        R.string.alarm_detail_info_not_active_anymore
                    } else {
                        R.string.alarm_detail_feed_message_inactive
                    }
                )
                list.add(answerOptionsData)
            }

            // Automatically show text input when user sends a message or has sent a something before
            val showTextInput = alarm.allowParticipationText && answerOptions &&
                    (alarm.isActive || _response.value.isNotEmpty() || _alreadySentResponse.value.isNotEmpty())

            // For an inactive alarm the field still shows if there is a draft or an earlier sent
            // reply. For example, an inactive alarm with "late" already sent keeps its text field.
            if (showTextInput) {
                val answerTextData = AnswerTextData(
                    alarmIsActive = alarm.isActive,
                    response = _response.value,
                    sentResponse = _alreadySentResponse.value,
                    changed = isSendTextResponseButtonActive
                )
                list.add(answerTextData)
            }

            if (alarm.isFeedUsageAllowed) {
                list.add(ChatData)
            }

            // Emits an immutable copy, so collectors cannot change the list that was built here.
            return@combine list.toImmutableList()
        }
        .flowOn(Dispatchers.Default) // Data transformation in background
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            listOf()
        )

    private fun shouldShowAnswerOptions(alarm: Alarm) =
        isIncoming && alarm.isNeedsAcknowledgement

    init {
        if (playAudioImmediately) {
            // first keeps collecting until the predicate returns true, so playback starts on the
            // first emission that has an audio URL and the coroutine then ends; with no such
            // emission it waits as long as viewModelScope lives.
            viewModelScope.launch {
                // Wait for the alarm to be loaded, then play the audio
                alarm.first {
                    val hasAudio = it?.audioUrl != null

                    if (hasAudio) {
                        playAudio()
                    }
                    return@first hasAudio
                }
            }
        }
        // Loads the address from coordinates
        viewModelScope.launch(Dispatchers.IO) {
            // Skips nulls and ends at once if the alarm has no coordinates. A failed lookup
            // returns false, so geocoding is tried again on the next emission.
            alarm.first {
                if (it == null) {
                    return@first false
                }
                val coordinates = it.alarmCoordinates
                val latitude = coordinates?.latitude
                val longitude = coordinates?.longitude

                if (latitude == null || longitude == null) {
                    return@first true
                }

                loadAddress(latitude, longitude)
            }
        }
    }

    override fun onCleared() {
        audioDisposable.dispose()
        super.onCleared()
    }

    fun setResponse(response: String) {
        _savedStateHandle["ssh-response"] = response
    }

    private fun setAlreadySentResponse(sentResponse: String) {
        _savedStateHandle["ssh-already-sent-response"] = sentResponse
    }

    private fun completeWithDefaultState(job: Job) {
        // Runs whether the job finishes, fails or is cancelled, and queues Default after any state
        // the job sent.
        job.invokeOnCompletion {
            // Reset the screen state once the job has completed
            viewModelScope.launch {
                _screenState.send(Default)
            }
        }
    }

    fun cancelReloadLoop() {
        reloadLoopScope?.cancel()
    }

    /**
     * Collects loadDetailsLooping with 15000L for this alarm and writes each successful result to
     * the repository, which feeds the alarm flow and so the list; other results are ignored.
     */
    fun startReloadLoop() {
        reloadLoopScope = CoroutineScope(viewModelScope.coroutineContext + Job())
        reloadLoopScope?.launch {
            alarmRepository.loadDetailsLooping(alarmId, 15000L).collect { alarm ->
                if (alarm is SuccessData<*>) {
                    alarmRepository.updateAlarms(listOf(alarm.data as Alarm))
                }
            }
        }
    }

    private suspend fun loadAddress(
        latitude: Double,
        longitude: Double
    ): Boolean {
        // Geocoder lookups block, so this runs on IO. The address lines of the first match are
        // joined with no separator, and when there is no match an empty string is stored.
        return withContext(Dispatchers.IO) {
            return@withContext try {
                val address =
                    geoCoder.getFromLocation(latitude, longitude, 1)
                        ?.firstOrNull()

                val addressString = StringBuilder()
                if (address != null) {
                    for (i in 0..address.maxAddressLineIndex) {
                        addressString.append(address.getAddressLine(i))
                    }
                }

                _savedStateHandle["ssh-address"] = addressString.toString()

                true
            } catch (e: Exception) {
                Timber.e(e)
                // when cancelled we need to re-throw the exception again
                if (e is CancellationException) {
                    throw CancellationException()
                }
                // Other failures are only logged and reported as false, which lets the first-based
                // caller in init retry on a later emission.
                false
            }
        }
    }

    /**
     * Loads the alarm once, stores it and geocodes its coordinates again unless skipAddress is
     * set. The screen goes to Loading, to NetworkError on any non-success result, and to Default
     * when the job ends.
     */
    fun forceReload(skipAddress: Boolean = false) {
        completeWithDefaultState(viewModelScope.launch {
            _screenState.send(Loading)

            when (val response = alarmRepository.loadDetail(alarmId)) {
                is SuccessData<*> -> {
                    val alarm = response.data as Alarm
                    alarmRepository.updateAlarms(listOf(alarm))

                    if (!skipAddress) {
                        alarm.alarmCoordinates?.let {
                            loadAddress(
                                it.latitude,
                                it.longitude
                            )
                        }
                    }
                }
                else -> {
                    _screenState.send(NetworkError)
                }
            }
        })
    }

    /**
     * Reads the URL from the current alarm value, so it does nothing while no alarm is loaded or
     * the alarm has no audio URL; clearing the playAudio key means a recreated ViewModel does not
     * start playback on its own again.
     */
    fun playAudio() {
        viewModelScope.launch(Dispatchers.Default) {
            alarm.value?.audioUrl?.let { url ->
                alarmAudioPlayer.playAudio(url, alarmId)
                _savedStateHandle["playAudio"] = false
            }
        }
    }

    fun stopAudio() {
        viewModelScope.launch(Dispatchers.Default) {
            alarmAudioPlayer.stopAudio()
        }
    }

    fun sendResponse(
        answerType: String? = null,
        appendAlreadySentText: Boolean
    ) {
        // NonCancellable keeps the request and its state sends running even if viewModelScope is
        // cancelled. With no loaded alarm it returns before Loading, but completion still sends
        // Default.
        completeWithDefaultState(viewModelScope.launch(NonCancellable) {
            val currentAlarm = alarm.value ?: return@launch

            _screenState.send(Loading)

            // With no explicit type, the user's current answer is sent again;
            // appendAlreadySentText sends the text sent earlier instead of the draft.
            val type = answerType ?: getAnswerTypeOfAlarm(currentAlarm)
            val text =
                if (appendAlreadySentText) {
                    _alreadySentResponse.value
                } else {
                    _response.value
                }

            val requestParticipationResponse = alarmRepository.requestParticipationAndUpdateAlarm(
                alarmId = alarmId,
                answer = type,
                text = text
            )

            // A server error with ALARM_NOT_ACTIVE_ANYMORE gets its own state. A connection-level
            // error looks up the alarm's sender number and returns it with the answer type, or
            // sends the sender-not-found state if the lookup fails.
            when (requestParticipationResponse) {
                is NetworkErrorResponse -> {
                    if (requestParticipationResponse.code == ALARM_NOT_ACTIVE_ANYMORE) {
                        _screenState.send(AlarmNotActiveAnymore)
                    } else {
                        _screenState.send(Error)
                    }
                }
                Failure -> {
                    _screenState.send(Error)
                }
                RepositoryNetworkError -> {
                    val senderNumberResponse = alarmRepository.getSenderNumberOfAlarm(alarmId)

                    if (senderNumberResponse is SuccessData<*>) {
                        _screenState.send(
                            CouldNotSendAnswerError(senderNumber = senderNumberResponse.data as String, text = type)
                        )
                    } else {
                        _screenState.send(CouldNotSendAnswerErrorSenderNotFound)
                    }
                }
                // Success results need no state of their own; completion sends Default.
                else -> {}
            }
        })
    }

    fun getAnswerTypeOfAlarm(alarm: Alarm): String {
        val (_, answerOptionState) =
            AnswerHandler.findUserInParticipants(user, alarm.participants)

        return when (answerOptionState) {
            1 -> "yes"
            2 -> "no"
            else -> "unknown"
        }
    }

    /**
     * Values sent through _screenState; only CouldNotSendAnswerError carries data: the sender
     * number and the answer type.
     */
    sealed class State
    object Default : State()
    object Loading : State()
    object Error : State()
    object NetworkError : State()
    object CouldNotSendAnswerErrorSenderNotFound : State()
    object AlarmNotActiveAnymore : State()

    data class CouldNotSendAnswerError(val senderNumber: String, val text: String) : State()

    private val _screenState = Channel<State>(Channel.UNLIMITED)
    /**
     * The channel buffers without limit, so a send never suspends and states wait until this flow
     * collects them. The flow collects only while screenState has a subscriber, and each state is
     * delivered once.
     */
    val screenState: StateFlow<State> = _screenState.receiveAsFlow()
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            Default
        )
}
