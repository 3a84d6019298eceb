/*
 * Builds the group-selection list for one alarm profile, found by the uid in saved state, and
 * writes the user's toggles back. Two DAO flows are combined on Dispatchers.Default into rows: the
 * current profile's groups, and the groups of all profiles. Each customer from the settings gets a
 * title row, followed by its alarm groups, each marked as checked for this profile or taken by
 * another one. The rows are held in a StateFlow that starts eagerly with an empty list.
 * saveSelection works from that StateFlow's latest value and writes on the IO dispatcher.
 */
package net.ut11.ccmp.blaulicht.features.settings.groups

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.ut11.ccmp.blaulicht.database.BlaulichtDatabase
import net.ut11.ccmp.blaulicht.database.entity.AlarmProfileGroupEntity
import net.ut11.ccmp.blaulicht.features.settings.settings.BlaulichtSettings

import okhttp3.internal.toImmutableList

@HiltViewModel
class GroupSelectionProfileViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    blaulichtDatabase: BlaulichtDatabase,
    blaulichtSettings: BlaulichtSettings
) : ViewModel() {

    /**
     * When no uid is stored, the list flow stays empty and saveSelection does nothing.
     */
    private val uid: String? = savedStateHandle.get<String>("profile-uid")
    private val alarmProfileDao = blaulichtDatabase.alarmProfileDao()

    /**
     * Read once at construction, so later changes to the settings do not show up in the rows.
     */
    private val customerData = blaulichtSettings.settings.customerParticipationData ?: emptyList()

    val alarmProfileGroupsList = getAlarmProfileGroupsListFlow().stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private fun getAlarmProfileGroupsListFlow(): Flow<List<GroupSelectionDisplayData>> {
        val uid = uid ?: return emptyFlow()

        // combine emits only after both flows have emitted, and filterNotNull holds back a null
        // profile, so no rows appear until the profile is found.
        return combine(
            alarmProfileDao.findOneWithGroupsByUidFlow(uid).filterNotNull(),
            alarmProfileDao.findAllWithGroupsFlow()
        ) { currentAlarmProfile, allAlarmProfiles ->

            val customerGroupList = mutableListOf<GroupSelectionDisplayData>()

            // Groups match by the pair of group code and customer number, so the same code under
            // two customers counts as two different groups.
            val currentProfileGroupCodesAndCustomerNumbers = currentAlarmProfile.groups.map { it.groupCode to it.customerNumber }
            // The current profile is left out so that its own groups are not flagged as taken.
            val allOtherProfileGroupCodesAndCustomerNumbers = allAlarmProfiles
                .filterNot { it.alarmProfile.uid == currentAlarmProfile.alarmProfile.uid }
                .map { it.groups }
                .flatten()
                .map { it.groupCode to it.customerNumber }

            customerData.forEach { customerData ->

                customerGroupList.add(GroupSelectionDisplayData(
                    id = customerData.hashCode().toLong(),
                    text = customerData.customerName,
                    customerNumber = customerData.customerNumber,
                    groupCode = null,
                    isTitle = true))

                customerData.alarmGroups.forEach { alarmGroupData ->
                    customerGroupList.add(GroupSelectionDisplayData(
                        id = alarmGroupData.hashCode().toLong(),
                        text = alarmGroupData.name,
                        customerNumber = customerData.customerNumber,
                        groupCode = alarmGroupData.code,
                        isTitle = false,
                        isChecked = currentProfileGroupCodesAndCustomerNumbers.any { it.first == alarmGroupData.code && it.second == customerData.customerNumber },
                        isTakenByOtherProfile = allOtherProfileGroupCodesAndCustomerNumbers.any { it.first == alarmGroupData.code && it.second == customerData.customerNumber }))
                }
            }

            customerGroupList.toImmutableList()

        }.flowOn(Dispatchers.Default)
    }

    fun saveSelection(id: Long) {
        val uid = uid ?: return

        // NonCancellable lets the write finish even if the ViewModel is cleared meanwhile.
        viewModelScope.launch(NonCancellable) {
            withContext(Dispatchers.IO) {
                // Angeklickten Eintrag umschalten, übrige ausgewählte Gruppen behalten, Einträge ohne Gruppencode auslassen
                val groupsToSave = alarmProfileGroupsList.value.filter { it.id == id || it.isChecked }.mapNotNull { item ->
                    if (item.id == id && item.isChecked) {
                        // Example: with A and B checked, clicking B saves only A, while clicking
                        // an unchecked C saves A, B and C.
                        return@mapNotNull null
                    }

                    // Title rows have a null group code and are dropped here.
                    item.groupCode?.let { AlarmProfileGroupEntity(item.customerNumber, it, uid) }
                }

                // The full remaining set for this uid is passed, not just the toggled group.
                alarmProfileDao.saveGroups(uid, groupsToSave)
            }
        }
    }
}
