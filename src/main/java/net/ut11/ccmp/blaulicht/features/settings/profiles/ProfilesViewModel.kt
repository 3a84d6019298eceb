/*
 * Turns the stored alarm profiles and their groups into display rows for a profiles screen. For
 * each profile, every group's customer number is looked up in the settings' customer participation
 * data. The group codes are collected under the matching customer name, and accumulateString
 * renders that map as one text. The work runs on the Default dispatcher and is held in a StateFlow
 * that starts as null and only collects the DAO flow while it has subscribers.
 */
package net.ut11.ccmp.blaulicht.features.settings.profiles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import net.ut11.ccmp.blaulicht.database.BlaulichtDatabase
import net.ut11.ccmp.blaulicht.features.settings.settings.BlaulichtSettings

@HiltViewModel
class ProfilesViewModel @Inject constructor(
    internal val blaulichtSettings: BlaulichtSettings,
    blaulichtDatabase: BlaulichtDatabase
) : ViewModel() {

    val profileDisplayData = blaulichtDatabase.alarmProfileDao()
        .findAllWithGroupsFlow()
        .map { entries ->
            entries.map { setting ->
                val uniqueIdValue = setting.alarmProfile.id ?: 0L
                // mutableMapOf keeps insertion order, so customers appear in the order their first
                // group was met.
                val uniqueList = mutableMapOf<String, MutableList<String>>()

                // group the group codes by customer name, skipping unknown customers
                for ( entity in setting.groups ) {
                    val entry = blaulichtSettings.settings.customerParticipationData.firstOrNull { data ->
                        data.customerNumber == entity.customerNumber
                    }

                    // A group whose customer number is absent from the participation data is
                    // dropped and does not appear in the text.
                    entry?.let {  data ->
                        val list = uniqueList[data.customerName]
                        if ( list != null ) {
                            list.add(entity.groupCode)
                        } else {
                            uniqueList[data.customerName] = mutableListOf(entity.groupCode)
                        }
                    }
                }

                // A profile without a database id counts as 0L here, whose hash is 0, so its id is
                // just the uid's hash.
                ProfileDisplayData(
                    id = uniqueIdValue.hashCode() + setting.alarmProfile.uid.hashCode().toLong(),
                    uid = setting.alarmProfile.uid,
                    name = setting.alarmProfile.name,
                    fwAndGroups = accumulateString(uniqueList)
                )
            }
        }
        .flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, started = SharingStarted.WhileSubscribed(), null)

    /**
     * For example, {A: [1, 2], B: [3]} gives "A: 1, 2", a line separator, then "B: 3". An empty
     * map gives "", and no separator follows the last entry.
     */
    private fun <K, V> accumulateString(map: Map<K, List<V>>, sb: StringBuilder = StringBuilder()): String {
        map.entries.forEachIndexed { entryIndex, entry ->
            sb.append(entry.key)
            sb.append(": ")
            entry.value.forEachIndexed { valueIndex, value ->
                sb.append(value)
                if (valueIndex < entry.value.size - 1) {
                    sb.append(", ")
                }
            }
            if (entryIndex < map.entries.size - 1) {
                sb.append(System.lineSeparator())
            }
        }
        // The builder is cleared after reading, so a caller-supplied builder can be reused.
        return sb.toString().also { sb.clear() }
    }

}
