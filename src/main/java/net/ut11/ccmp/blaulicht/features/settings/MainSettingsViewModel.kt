/*
 * Backs the main settings screen with a preferences data store, the settings object from
 * BlaulichtModeAndGeneralPreferences.getDefault() and a reset action. clearSettings resets the
 * settings, the user's auto-SMS flag and contact message, and the contacts and alarm-profile
 * tables in a fixed order, then reports completion through a callback on the main thread.
 */
package net.ut11.ccmp.blaulicht.features.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.ut11.ccmp.blaulicht.database.BlaulichtDatabase
import net.ut11.ccmp.blaulicht.database.dao.AlarmProfileDao
import net.ut11.ccmp.blaulicht.database.dao.ContactsDao
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser
import net.ut11.ccmp.blaulicht.features.settings.preferences.BlaulichtModeAndGeneralPreferences
import net.ut11.ccmp.blaulicht.features.settings.preferences.SharedPreferencesDataStore

@HiltViewModel
class MainSettingsViewModel @Inject constructor(
    @ApplicationContext
    context: Context,
    private val blaulichtDatabase: BlaulichtDatabase
): ViewModel() {
    /**
     * Built on first access from the default shared preferences of the injected application
     * context.
     */
    val dataStore by lazy {
        SharedPreferencesDataStore(PreferenceManager.getDefaultSharedPreferences(context))
    }

    val settings by lazy {
        BlaulichtModeAndGeneralPreferences.getDefault()
    }

    private val profileDao: AlarmProfileDao by lazy {
        blaulichtDatabase.alarmProfileDao()
    }

    private val contactsDao: ContactsDao by lazy {
        blaulichtDatabase.contactDao()
    }

    /**
     * The steps run one after another in this order; if any of them throws, the coroutine stops
     * and onDone is never called.
     */
    fun clearSettings(onDone: () -> Unit) {
        // NonCancellable so the reset completes even if the ViewModel is cleared meanwhile
        viewModelScope.launch(NonCancellable) {
            settings.setDefaultSettings()
            AppUser.setAutoSms(false)
            AppUser.setContactMessage("")
            contactsDao.clearAll()
            profileDao.clearAll()
            // Exceptions from onDone are caught and dropped, so they cannot fail the coroutine
            // after all data has already been cleared.
            withContext(Dispatchers.Main.immediate) {
                try {
                    onDone()
                } catch (_: Exception) {
                }
            }
        }
    }
}
