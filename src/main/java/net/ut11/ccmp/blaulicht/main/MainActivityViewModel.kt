/*
 * Drives the main screen's data refresh. On creation and on each loadScreens call it refreshes
 * alarms, appointments and settings in parallel, and also availabilities when the account has that
 * feature. Permission flags live in SavedStateHandle and are exposed as state flows seeded from
 * stored settings, so a successful settings refresh updates them directly. isLoading reports a
 * running refresh, and error delivers one generic message per failed refresh.
 * LoadScreensPermission throttles refreshes, so overlapping or too-frequent calls are dropped.
 */
package net.ut11.ccmp.blaulicht.main

import android.content.ComponentName
import android.content.Context

import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.Date

import javax.inject.Inject

import kotlin.math.max

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.alarmnotification.listener.BlaulichtNotificationListenerService
import net.ut11.ccmp.blaulicht.features.disabledoze.permissionhelpers.PermissionsUtil
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser
import net.ut11.ccmp.blaulicht.features.settings.settings.BlaulichtSettings
import net.ut11.ccmp.blaulicht.models.CustomerFeature
import net.ut11.ccmp.blaulicht.repository.AlarmRepository
import net.ut11.ccmp.blaulicht.repository.AppointmentRepository
import net.ut11.ccmp.blaulicht.repository.AvailabilityRepository
import net.ut11.ccmp.blaulicht.repository.CanceledOnPurpose
import net.ut11.ccmp.blaulicht.repository.NetworkError
import net.ut11.ccmp.blaulicht.repository.RepositoryResult
import net.ut11.ccmp.blaulicht.repository.SettingsRepository
import net.ut11.ccmp.blaulicht.repository.Success
import net.ut11.ccmp.blaulicht.repository.SuccessData

/**
 * Keys into savedStateHandle; the flows and writes below repeat the same string literals, so both
 * must change together.
 */
const val SSH_CAN_SEE_OUTGOING = "ssh_outgoing"
const val SSH_CAN_CREATE_ALARMS = "ssh_create"
const val SSH_HAS_AVAIL = "ssh_avail"

@HiltViewModel
class MainActivityViewModel @Inject constructor(
    val savedStateHandle: SavedStateHandle,
    val settings: BlaulichtSettings,
    val availabilityRepository: AvailabilityRepository,
    val alarmRepository: AlarmRepository,
    val appointmentRepository: AppointmentRepository,
    val settingsRepository: SettingsRepository,
    @ApplicationContext val context: Context
) : ViewModel() {

    private val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asStateFlow()

    /**
     * A channel rather than a state flow: each message is consumed once by a collector instead of
     * being replayed to new collectors.
     */
    private val _error = Channel<String>(Channel.BUFFERED)
    val error = _error.receiveAsFlow()

    /**
     * The initial value comes from locally stored settings; loadScreens overwrites it after a
     * successful settings refresh.
     */
    val canCreateAlarms = savedStateHandle.getStateFlow("ssh_create", settings.settings.canComposeAlarm)

    val hasAvailability = savedStateHandle.getStateFlow("ssh_avail", settings.settings.hasCustomerFeature(CustomerFeature.AVAILABILITY))

    val canSeeOutgoing = savedStateHandle.getStateFlow("ssh_outgoing", settings.settings.showOutgoingAlarms)

    private val loadScreensPermission = LoadScreensPermission()

    init {
        loadScreens()
    }

    fun loadScreens() {
        // NonCancellable detaches the job from viewModelScope's cancellation, so a started refresh
        // runs to its end and resets isLoading even after the view model is cleared.
        viewModelScope.launch(NonCancellable) {
            // Skips the call when a refresh is still running or the last allowed one started less
            // than 15 seconds ago.
            if (!loadScreensPermission.isAllowed())
                return@launch

            _isLoading.value = true

            val alarmResult = async {
                alarmRepository.refreshAlarmList()
            }
            val appointmentResult = async {
                appointmentRepository.refreshAppointments()
            }
            // On success, the server's permissions overwrite the saved-state flags; this step
            // reduces to Success, CanceledOnPurpose or NetworkError.
            val settingResult = async {
                val result = settingsRepository.refreshSettings(force = true)
                if (result is SuccessData<*>) {
                    val permissions = result.data as SettingsRepository.Permissions

                    savedStateHandle["ssh_create"] = permissions.canCreateAlarmOrInfo
                    savedStateHandle["ssh_outgoing"] = permissions.canSeeOutgoingAlarms
                    savedStateHandle["ssh_avail"] = permissions.hasAvailability

                    Success
                } else {
                    settings.settings.let {
                        SettingsRepository.Permissions(
                            canCreateAlarmOrInfo = it.canComposeAlarm,
                            canSeeOutgoingAlarms = it.showOutgoingAlarms,
                            hasAvailability = it.hasCustomerFeature(CustomerFeature.AVAILABILITY)
                        )
                    }

                    // CanceledOnPurpose is kept so that no error message is shown for it; any
                    // other failure becomes NetworkError.
                    if (result is CanceledOnPurpose) result else NetworkError
                }
            }

            // Settings are awaited before the availability job is added, because that job depends
            // on the hasAvailability flag this step may update.
            val settingResultData = settingResult.await()

            val refreshJobs: MutableList<Deferred<RepositoryResult>> = mutableListOf(alarmResult, appointmentResult)
            // Holds the server's answer after a successful settings refresh, otherwise the stored
            // setting.
            if (hasAvailability.value) {
                refreshJobs.add(async {
                    availabilityRepository.fetchAvailabilitiesSuspending()
                })
            }

            // report an error unless every refresh succeeded
            val allSucceeded = refreshJobs.awaitAll().all { it is Success || it is SuccessData<*> }

            // A message is sent when any refresh failed or settings were not Success, unless
            // settings were canceled on purpose; that case suppresses the message even if other
            // refreshes failed.
            if (!allSucceeded || settingResultData !is Success) {
                if (settingResultData !is CanceledOnPurpose) {
                    // The channel is buffered, so this does not wait for a collector to receive
                    // the message before isLoading is reset.
                    _error.send(ContextCompat.getString(context, R.string.error_generic))
                }
            }

            _isLoading.value = false
        }
    }

    /**
     * The mutex makes concurrent isAllowed calls check and update lastRefreshTime one at a time.
     */
    private inner class LoadScreensPermission {
        private var lastRefreshTime: Long = 0
        private val refreshDelay = 15L // seconds
        private val refreshMutex = Mutex()

        suspend fun isAllowed(): Boolean {
            refreshMutex.withLock {
                if (isLoading.value)
                    return false

                val dtNow = Date()
                // Whole seconds since the last allowed refresh: 14999 ms gives 14 and is refused,
                // while 15000 ms gives 15 and passes. lastRefreshTime starts at 0, so the first
                // call passes. A backwards clock jump clamps to 1 ms, which is 0 seconds and is
                // refused.
                val diff = max(dtNow.time - lastRefreshTime, 1L) / 1000
                if (diff < refreshDelay)
                    return false
                // The time is recorded when a refresh is allowed, not when it finishes.
                lastRefreshTime = dtNow.time
                return true
            }
        }
    }

    val isAppUserValid get() = AppUser.snapshot.isValid

    fun arePermissionsOk(): Boolean {
        return PermissionsUtil.isPermissionsOkayForUserChoices(
            context,
            ComponentName(context, BlaulichtNotificationListenerService::class.java)
        )
    }
}
