/*
 * Holds the state for a screen that edits one custom notification profile. The profile is keyed by
 * a uid taken from SavedStateHandle, or newly generated if none was saved. That uid selects a
 * per-profile data store and the preferences built on it. It also drives a database flow that
 * turns the profile's group joins into customer names from the loaded settings.
 */
package net.ut11.ccmp.blaulicht.features.settings.customnotificationprofiles

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import net.ut11.ccmp.blaulicht.database.BlaulichtDatabase
import net.ut11.ccmp.blaulicht.features.settings.preferences.BlaulichtModeAndGeneralPreferences
import net.ut11.ccmp.blaulicht.features.settings.preferences.ProfileDBDataStore
import net.ut11.ccmp.blaulicht.features.settings.settings.BlaulichtSettings

@HiltViewModel
class CustomNotificationProfileSettingsViewModel @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val savedStateHandle: SavedStateHandle,
    val blaulichtSettings: BlaulichtSettings,
    blaulichtDatabase: BlaulichtDatabase
) : ViewModel() {
    private val alarmProfileDao = blaulichtDatabase.alarmProfileDao()

    /**
     * alarmProfileGroupNames reads this during construction, so a missing saved uid yields one
     * random UUID that stays fixed for this view model's life.
     */
    val uid: String by lazy {
        savedStateHandle[SSH_PROFILE_UID] ?: UUID.randomUUID().toString()
    }
    /**
     * Without a saved flag, the profile is treated as new.
     */
    val isNewProfile: Boolean by lazy { savedStateHandle[SSH_IS_NEW_PROFILE] ?: true }
    val dataStore: ProfileDBDataStore by lazy { ProfileDBDataStore(context, uid) }
    /**
     * Built on dataStore, so it is tied to the same uid.
     */
    val settings: BlaulichtModeAndGeneralPreferences by lazy { BlaulichtModeAndGeneralPreferences.getCustom(dataStore) }

    /**
     * Emits only when the group list changes. Each group's customer number is looked up in the
     * participation data, and groups with no match are dropped: groups 1 and 2 with only 1 known
     * give one name.
     */
    val alarmProfileGroupNames: Flow<List<String>> = alarmProfileDao.findOneWithGroupsByUidFlow(uid)
        .filterNotNull()
        .distinctUntilChanged { old, new -> old.groups == new.groups }
        .map { alarmProfileWithGroups ->
            alarmProfileWithGroups.groups.mapNotNull { groupJoin ->
                blaulichtSettings.settings.customerParticipationData.find { customerParticipation ->
                    customerParticipation.customerNumber == groupJoin.customerNumber
                }?.customerName
            }
        }.flowOn(Dispatchers.Main.immediate)
}
