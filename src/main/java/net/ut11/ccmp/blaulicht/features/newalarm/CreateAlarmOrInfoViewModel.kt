/*
 * Holds the state for composing a new alarm or info message and sends it, either through
 * AlarmRepository or as a prefilled SMS. The customer list starts as the cached settings'
 * customers and is replaced once loadSettings has fetched fresh settings. The user's choices live
 * in one immutable UserSelection, which each setter replaces through copy. Group and template
 * choices are stored as indices into the lists offered for the current customer and type, so
 * changing the customer or the type can reset them. Sending reads toBeSend once, and screenState
 * reports loading, errors and when to leave.
 */
package net.ut11.ccmp.blaulicht.features.newalarm

import android.content.Context
import android.location.Address
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.extensionfunctions.A3IntentExtensions
import net.ut11.ccmp.blaulicht.features.settings.settings.BlaulichtSettings
import net.ut11.ccmp.blaulicht.models.Alarm
import net.ut11.ccmp.blaulicht.models.AlarmGroup
import net.ut11.ccmp.blaulicht.models.AlarmTemplate
import net.ut11.ccmp.blaulicht.models.CustomerData
import net.ut11.ccmp.blaulicht.models.requests.NewAlarm
import net.ut11.ccmp.blaulicht.network.ApiMethods
import net.ut11.ccmp.blaulicht.network.models.toAppModel
import net.ut11.ccmp.blaulicht.repository.AlarmRepository
import net.ut11.ccmp.blaulicht.repository.Success
import net.ut11.ccmp.blaulicht.utils.handler.AlarmCodeHandler

@HiltViewModel
class CreateAlarmOrInfoViewModel @Inject constructor(
    private val blaulichtSettings: BlaulichtSettings,
    private val apiMethods: ApiMethods,
    private val alarmRepository: AlarmRepository
) : ViewModel() {

    /**
     * The request that sendAlarm and sendAlarmSms read with first(); it is updated from
     * userSelection by AlarmToBeSentCollector, started in init, rather than by the setters here.
     */
    internal val _toBeSend = MutableStateFlow(NewAlarm())
    val toBeSend = _toBeSend.asStateFlow()

    /**
     * Seeded from the cached settings so the screen has customers before loadSettings finishes;
     * every selected customer index points into this sorted list, not into the unsorted settings
     * list.
     */
    private val _allCustomers =
        MutableStateFlow(blaulichtSettings.settings.customerData.sortedWith(SortedCustomerComparator()))
    val allCustomers = _allCustomers.asStateFlow()

    /**
     * One snapshot of the user's choices; setters replace it via copy instead of changing it, so
     * each change is a new StateFlow emission.
     */
    data class UserSelection(
        val selectedCustomerIndex: Int = 0,
        val canSelectMultipleCustomers: Boolean = false,

        val selectedGroupIndices: List<Int> = listOf(),
        val selectedAlarmTemplateIndices: List<Int> = listOf(),
        val canSendBoth: Boolean = true,
        val isAlarm: Boolean? = null,
        val needsAcknowledgement: Boolean = true,
        val duration: Int = TimeUnit.MINUTES.toMinutes(20).toInt(),
        val text: String = "",
        val address: Address? = null,

        ) {
        companion object {
            /**
             * Starts a fresh selection for one customer. Choosing among customers is allowed only
             * when the list has more than one entry, and canSendBoth is true only when the chosen
             * customer has alarm groups. An empty list or an index outside it throws.
             */
            fun createFromCustomerData(
                customers: List<CustomerData>,
                selectedCustomerIndex: Int = 0
            ): UserSelection {
                return UserSelection(
                    selectedCustomerIndex = selectedCustomerIndex,
                    canSelectMultipleCustomers = customers.size > 1,
                    canSendBoth = customers[selectedCustomerIndex].alarmGroups.isNotEmpty(),
                )
            }

            /**
             * On a customer change, text, address, acknowledgement and duration are kept. Group
             * and template indices and isAlarm fall back to their defaults, because the old
             * indices would point into the previous customer's lists.
             */
            fun updateForNewCustomerSelection(
                customers: List<CustomerData>,
                selectedCustomerIndex: Int = 0,
                selection: UserSelection?
            ): UserSelection {
                if (selection == null)
                    return createFromCustomerData(customers, selectedCustomerIndex)
                else return UserSelection(
                    selectedCustomerIndex = selectedCustomerIndex,
                    canSelectMultipleCustomers = customers.size > 1,
                    canSendBoth = customers[selectedCustomerIndex].alarmGroups.isNotEmpty(),
                    text = selection.text,
                    address = selection.address,
                    needsAcknowledgement = selection.needsAcknowledgement,
                    duration = selection.duration
                )
            }
        }
    }

    /**
     * Null until a selection is first assigned, which onCustomerDataSelected does when it finds
     * null; while null, the setters below leave it null and the getters return null or empty
     * results.
     */
    internal val _userSelection = MutableStateFlow<UserSelection?>(null)
    val userSelection = _userSelection.asStateFlow()

    /**
     * The states are nested in the view model rather than inside ScreenState, so they are
     * referenced as CreateAlarmOrInfoViewModel.Loading and so on.
     */
    sealed class ScreenState
    object Loading : ScreenState()
    object Default : ScreenState()
    object InvalidData : ScreenState()
    object SecurityIssue : ScreenState()
    object NoInternetConnection : ScreenState()
    object NoSmsWithVoice : ScreenState()
    object SendViaSms : ScreenState()

    object LeaveScreen : ScreenState()

    /**
     * Starts as Default, and loadSettings, launched from init, moves it to Loading once its
     * coroutine runs.
     */
    private val _screenState = MutableStateFlow<ScreenState>(Default)
    val screenState = _screenState.asStateFlow()

    /**
     * Joins the entries with the platform line separator and adds none after the last one, e.g.
     * ["A", "B"] gives "A", separator, "B"; an empty list appends nothing.
     */
    private fun appendListWithSeparator(builder: StringBuilder, l: List<String>) {
        for ((i, string) in l.withIndex()) {
            builder.append(string)
            if (i != l.lastIndex) {
                builder.append(System.lineSeparator())
            }
        }
    }

    /**
     * Null while there is no selection; otherwise true when the selected customer has alarm groups
     * or info groups.
     */
    fun hasGroups(): Boolean? {
        return userSelection.value?.let {
            if (allCustomers.value[it.selectedCustomerIndex].alarmGroups.isNotEmpty()) return@let true
            if (allCustomers.value[it.selectedCustomerIndex].infoGroups.isNotEmpty()) return@let true
            return@let false
        }
    }

    fun getSelectedTemplatesString(): String? {
        val builder = StringBuilder()
        // Keeps only the labels whose value is true, in the order the templates are offered, since
        // mutableMapOf keeps insertion order; ifBlank then turns an empty result into null.
        val allTemplates =
            getAllTemplatesWithSelection().mapNotNull { entry -> entry.key.takeIf { entry.value } }
                .toList()
        appendListWithSeparator(builder, allTemplates)
        return builder.toString().ifBlank { null }
    }

    fun getSelectedGroupsString(): String? {
        val builder = StringBuilder()
        // Builds the group list the same way as the template string, so it is null when no group
        // is selected.
        val allGroups =
            getAllGroupsWithSelection().mapNotNull { entry -> entry.key.takeIf { entry.value } }
                .toList()
        appendListWithSeparator(builder, allGroups)
        return builder.toString().ifBlank { null }
    }

    fun getSelectedCustomerString(): String? {
        val customer = getSelectedCustomer() ?: return null
        // Customer number and name joined by a space, or null without a selection.
        return "${customer.customerNumber} ${customer.customerName}"
    }

    /**
     * Indexes the sorted customer list; an index beyond its end throws.
     */
    fun getSelectedCustomer(): CustomerData? {
        val customerIndex = userSelection.value?.selectedCustomerIndex ?: return null
        return allCustomers.value[customerIndex]
    }

    fun onCustomerDataSelected(index: Int) {
        // Selecting the current customer again returns early, so the chosen groups and templates
        // are not wiped.
        if (index == userSelection.value?.selectedCustomerIndex) return
        _userSelection.update {
            return@update UserSelection.updateForNewCustomerSelection(
                allCustomers.value,
                index,
                it
            )
        }
    }


    /**
     * Like the other setters, this does nothing while the selection is null, since it?.copy yields
     * null.
     */
    fun setAddress(address: Address?) {
        _userSelection.update {
            return@update it?.copy(address = address)
        }
    }

    fun getAddress(): Address? {
        return _userSelection.value?.address
    }

    /**
     * Null without a selection; otherwise whether the selected customer has any alarm templates.
     */
    fun hasAlarmTemplates(): Boolean? {
        return userSelection.value?.let {
            return@let allCustomers.value[it.selectedCustomerIndex].alarmTemplates.isNotEmpty()
        }
    }

    /**
     * Toggles the index, removing it if present and adding it otherwise. Example: with [0, 2],
     * selecting 2 gives [0] and selecting 1 gives [0, 1]. On a list of Int, remove here takes the
     * element, not a position.
     */
    fun onTemplateSelected(index: Int) {
        _userSelection.update {
            val selectedIndices = it?.selectedAlarmTemplateIndices?.toMutableList() ?: mutableListOf<Int>()
            if (!selectedIndices.remove(index)) {
                selectedIndices.add(index)
            }
            return@update it?.copy(selectedAlarmTemplateIndices = selectedIndices)
        }
    }

    /**
     * Maps each offered template's label, "code - text", to whether its position is selected. Two
     * templates with the same label share one entry, and the flag of the later one wins.
     */
    fun getAllTemplatesWithSelection(): Map<String, Boolean> {
        return userSelection.value?.let { selection ->
            val selectedTemplates = selection.selectedAlarmTemplateIndices
            return@let mutableMapOf<String, Boolean>().also { map ->
                val availableTemplates = getAvailableTemplates()
                for ((i, template) in availableTemplates.withIndex()) {
                    map
                        .put(
                            "${template.code} - ${template.text}",
                            selectedTemplates.contains(i)
                        )
                }
            }
        } ?: mapOf()
    }

    /**
     * The selected customer's templates, or an empty list without a selection.
     */
    private fun getAvailableTemplates(): List<AlarmTemplate> {
        return userSelection.value?.let {
            allCustomers.value[it.selectedCustomerIndex].alarmTemplates
        } ?: listOf()
    }


    /**
     * Same toggle as onTemplateSelected, but the indices are positions in getAvailableGroups,
     * whose contents depend on isAlarm.
     */
    fun onGroupSelected(index: Int) {
        _userSelection.update {
            val selectedIndices = it?.selectedGroupIndices?.toMutableList() ?: mutableListOf<Int>()
            if (!selectedIndices.remove(index)) {
                selectedIndices.add(index)
            }
            return@update it?.copy(selectedGroupIndices = selectedIndices)
        }
    }

    /**
     * Alarm groups come first and info groups after them, so an info group's index is offset by
     * the number of alarm groups: with 2 alarm groups, index 2 is the first info group.
     */
    private fun getGroupsWithPermissionForInfo(): List<AlarmGroup> {
        return userSelection.value?.let { selection ->
            return@let mutableListOf<AlarmGroup>().also { list ->
                val customer = allCustomers.value[selection.selectedCustomerIndex]
                list.addAll(customer.alarmGroups)
                list.addAll(customer.infoGroups)
            }
        } ?: return listOf()
    }

    private fun getGroupsWithPermissionForBoth(): List<AlarmGroup> {
        return userSelection.value?.let { selection ->
            return@let allCustomers.value[selection.selectedCustomerIndex].alarmGroups
        } ?: return listOf()
    }

    /**
     * An alarm offers only alarm groups, info offers alarm and info groups, and no chosen type
     * offers none, so groups can only be listed once isAlarm is set.
     */
    private fun getAvailableGroups(): List<AlarmGroup> {
        return userSelection.value?.isAlarm?.let {
            if (it) {
                return@let getGroupsWithPermissionForBoth()
            } else {
                return@let getGroupsWithPermissionForInfo()
            }
        } ?: listOf()
    }

    /**
     * Labels are "code, name". Each flag tells whether that group's position in the offered list
     * is selected, and groups with the same label collapse into one entry.
     */
    fun getAllGroupsWithSelection(): Map<String, Boolean> {
        return userSelection.value?.let { selection ->
            val selectedGroups = selection.selectedGroupIndices
                return@let mutableMapOf<String, Boolean>().also { map ->
                val availableGroups = getAvailableGroups()
                for ((k, group) in availableGroups.withIndex())
                    map.put("${group.code}, ${group.name}", selectedGroups.contains(k))
            }
        } ?: mapOf()
    }

    /**
     * Converts the slider position to minutes before storing it; a position outside 1 to 13 throws
     * in the conversion.
     */
    fun setDuration(value: Float) {
        _userSelection.update {
            return@update it?.copy(duration = getDurationSliderValueInMinutes(value))
        }
    }

    /**
     * Stores -1, a value that no slider position produces.
     */
    fun resetDuration() {
        _userSelection.update {
            return@update it?.copy(duration = -1)
        }
    }

    fun setText(s: String) {
        _userSelection.update {
            return@update it?.copy(text = s)
        }
    }

    fun setNeedsAcknowledgement(b: Boolean) {
        _userSelection.update {
            return@update it?.copy(needsAcknowledgement = b)
        }
    }

    /**
     * Changing the type changes which groups are offered, so group and template indices are
     * usually cleared. Setting the same value, or having no selection, leaves the state unchanged.
     */
    fun setIsAlarm(b: Boolean?) {
        _userSelection.update {
            if (it?.isAlarm == b) return@update it
            if (it == null) return@update it
            else if (b != null && allCustomers.value[it.selectedCustomerIndex].infoGroups.isEmpty()) {
                return@update it.copy(isAlarm = b)

            } else return@update it.copy(
                isAlarm = b,
                selectedAlarmTemplateIndices = listOf(),
                selectedGroupIndices = listOf()
            )
        }
    }

    enum class SendButton {
        INFO,
        ALARM,
        NOT_SET
    }

    /**
     * distinctUntilChanged means edits to text, groups or duration do not re-emit; only a change
     * of isAlarm does.
     */
    val sendButtonType: Flow<SendButton> = userSelection.map { selection ->
        when (selection?.isAlarm) {
            true -> SendButton.ALARM
            false -> SendButton.INFO
            null -> SendButton.NOT_SET
        }
    }.distinctUntilChanged()

    /**
     * Sending needs an alarm type, at least one group, plus either text or a template.
     */
    val isSendButtonEnabled: Flow<Boolean> = SendEnabledFlow(toBeSend).distinctUntilChanged()

    /**
     * loadSettings starts first. The two collectors then run for the life of viewModelScope: one
     * gets every customer list emission, the cached list as well as the reloaded one, and the
     * other gets every selection change on Dispatchers.Default.
     */
    init {
        loadSettings()
        viewModelScope.launch {
            allCustomers.collect(SelectedCustomersCollector(this@CreateAlarmOrInfoViewModel))
        }
        viewModelScope.launch(Dispatchers.Default) {
            userSelection.collect(AlarmToBeSentCollector(this@CreateAlarmOrInfoViewModel))
        }
    }

    /**
     * Runs on the IO dispatcher and reports Loading while the request is pending.
     */
    private fun loadSettings() {
        viewModelScope.launch(Dispatchers.IO) {
            _screenState.update {
                return@update Loading
            }
            try {
                val response = apiMethods.loadSettingsSuspending()

                // A missing body makes the !! throw, which ends in the catch below as
                // NoInternetConnection, the same as a network failure.
                val settings = response.body()!!.toAppModel()
                // The fresh settings are stored globally before the permission check, so they are
                // kept even when the screen ends in SecurityIssue.
                blaulichtSettings.settings = settings

                if (!settings.canComposeAlarm) {
                    throw SecurityException()
                }

                // An empty customer list leaves the cached list in place and shows InvalidData
                // instead of Default.
                if (settings.customerData.isEmpty()) {
                    _screenState.update { return@update InvalidData }
                    return@launch
                }

                // Reloaded customers are sorted by number like the cached ones, so indices
                // taken before the reload refer to the same customer.
                _allCustomers.update { return@update settings.customerData.sortedWith(LoadedCustomerComparator()) }
                _screenState.update { return@update Default }
            } catch (e: Exception) {
                // Only the SecurityException thrown above leads to SecurityIssue; every other
                // failure is shown as NoInternetConnection.
                if (e is SecurityException) {
                    _screenState.update {
                        return@update SecurityIssue
                    }
                } else {
                    _screenState.update {
                        return@update NoInternetConnection
                    }
                }
            }
        }
    }


    /**
     * Set while a send is running and cleared when it ends, so sendAlarm can ignore repeated taps.
     */
    private var sendingJob: Job? = null

    fun sendAlarm(hasAudio: Boolean) {
        if (sendingJob?.isActive == true) return
        // NonCancellable lets the request and the final state update finish even if viewModelScope
        // is cancelled while they run.
        sendingJob = viewModelScope.launch(NonCancellable) {
            _screenState.update {
                return@update Loading
            }
            // On a StateFlow, first() returns the current value at once, so the request holds
            // whatever the collector last wrote.
            val alarmToSend = toBeSend.first()
            val response = alarmRepository.sendNewAlarm(alarmToSend, hasAudio)
            // A failed send leads to SendViaSms, which offers the SMS route instead of a plain
            // error state.
            if (response is Success) {
                _screenState.update { return@update LeaveScreen }
            } else {
                _screenState.update { return@update SendViaSms }
            }
            sendingJob = null
        }
    }

    fun sendAlarmSms(hasAudio: Boolean, context: Context) {
        // With audio, the state becomes NoSmsWithVoice and no SMS intent is built.
        if (hasAudio) {
            _screenState.update {
                return@update NoSmsWithVoice
            }
            return
        }

        viewModelScope.launch {
            val handler = AlarmCodeHandler()

            val alarmToSend = toBeSend.first()

            // Makes sure there is exactly one leading "K": "1234" becomes "K1234", while "K1234"
            // stays as it is.
            val customerNumber = alarmToSend.customerNumber.takeIf { it.startsWith("K") }
                ?: ("K" + alarmToSend.customerNumber)
            // Without a selection, or with an index past the end of the customer list, the
            // coroutine ends without changing the state.
            val userSelection =
                _userSelection.value ?: return@launch
            val customer =
                allCustomers.value.getOrNull(userSelection.selectedCustomerIndex) ?: return@launch
            handler.apply {
                this.customerNumber = customerNumber
                this.alarm = Alarm().also {
                    it.alarmCoordinates = alarmToSend.alarmCoordinates
                    it.isNeedsAcknowledgement = alarmToSend.isNeedsAcknowledgement
                    it.infoText = alarmToSend.infoText
                    it.alarmType = alarmToSend.alarmType

                    // Groups and templates are rebuilt by selected index, from the groups offered for
                    // the chosen type and the current customer's templates, rather than taken from toBeSend.
                    it.alarmGroups = getAvailableGroups().filterIndexed { i, _ ->
                        userSelection.selectedGroupIndices.contains(i)
                    }
                    it.alarmTemplates = customer.alarmTemplates.filterIndexed { i, _ ->
                        userSelection.selectedAlarmTemplateIndices.contains(i)
                    }
                }
                // The Long argument matches the handler's own setter, not this class's Float
                // slider setter, so the stored minutes reach the handler unchanged.
                setDuration(alarmToSend.duration.toLong())
            }

            // The handler's text becomes the SMS body, addressed to the phone number from the
            // settings.
            val message = handler.calculateAlarmNumberWithText()!!
            val intent =
                A3IntentExtensions.newSmsIntent(blaulichtSettings.settings.phoneNumber!!, message)
            // Once the intent is started, the screen is told to leave; it does not wait for the
            // message to be sent.
            context.startActivity(intent)
            _screenState.update { return@update LeaveScreen }
        }
    }


    /**
     * Conversion from slider value to minutes and display text
     */
    private fun getDurationSliderValueInMinutes(sliderValue: Float): Int {
        // Each whole-number position from 1 to 13 maps to a fixed span, e.g. 5f gives 60 minutes
        // and 13f gives 10080. The match is exact float equality, so 0f or 2.5f throws.
        return when (sliderValue) {
            1f -> TimeUnit.MINUTES.toMinutes(5)
            2f -> TimeUnit.MINUTES.toMinutes(10)
            3f -> TimeUnit.MINUTES.toMinutes(20)
            4f -> TimeUnit.MINUTES.toMinutes(30)
            5f -> TimeUnit.HOURS.toMinutes(1)
            6f -> TimeUnit.HOURS.toMinutes(2)
            7f -> TimeUnit.HOURS.toMinutes(5)
            8f -> TimeUnit.HOURS.toMinutes(8)
            9f -> TimeUnit.HOURS.toMinutes(12)
            10f -> TimeUnit.DAYS.toMinutes(1)
            11f -> TimeUnit.DAYS.toMinutes(2)
            12f -> TimeUnit.DAYS.toMinutes(4)
            13f -> TimeUnit.DAYS.toMinutes(7)
            else -> throw IllegalStateException("Slider value not defined.")
        }.toInt()
    }

    /**
     * Uses the same positions as the minute conversion, formatted through string resources. The
     * number shown must match the one getDurationSliderValueInMinutes stores, so the two tables
     * have to change together.
     */
    fun getDurationSliderValueFormatted(context: Context, value: Float): String {
        return when (value) {
            1f -> String.format(
                Locale.getDefault(),
                context.getString(R.string.new_alarm_mins),
                5
            )
            2f -> String.format(
                Locale.getDefault(),
                context.getString(R.string.new_alarm_mins),
                10
            )
            3f -> String.format(
                Locale.getDefault(),
                context.getString(R.string.new_alarm_mins),
                20
            )
            4f -> String.format(
                Locale.getDefault(),
                context.getString(R.string.new_alarm_mins),
                30
            )
            5f -> String.format(
                Locale.getDefault(),
                context.getString(R.string.new_alarm_hours),
                1
            )
            6f -> String.format(
                Locale.getDefault(),
                context.getString(R.string.new_alarm_hours),
                2
            )
            7f -> String.format(
                Locale.getDefault(),
                context.getString(R.string.new_alarm_hours),
                5
            )
            8f -> String.format(
                Locale.getDefault(),
                context.getString(R.string.new_alarm_hours),
                8
            )
            9f -> String.format(
                Locale.getDefault(),
                context.getString(R.string.new_alarm_hours),
                12
            )
            // 10f uses the singular day resource; 11f to 13f use the plural one.
            10f -> String.format(
                Locale.getDefault(),
                context.getString(R.string.new_alarm_day),
                1
            )
            11f -> String.format(
                Locale.getDefault(),
                context.getString(R.string.new_alarm_days),
                2
            )
            12f -> String.format(
                Locale.getDefault(),
                context.getString(R.string.new_alarm_days),
                4
            )
            13f -> String.format(
                Locale.getDefault(),
                context.getString(R.string.new_alarm_days),
                7
            )
            else -> throw IllegalStateException("Slider value not defined.")
        }
    }
}
