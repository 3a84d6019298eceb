/*
 * Loads the server settings through the API, stores them in BlaulichtSettings, hands the server's
 * FCM token to AppUser and queues its upload, then returns permission flags taken from those
 * settings.
 */
package net.ut11.ccmp.blaulicht.repository

import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.concurrent.CancellationException

import javax.inject.Inject

import net.ut11.ccmp.blaulicht.fcmtoken.FCMUploadWorker
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser
import net.ut11.ccmp.blaulicht.features.settings.settings.BlaulichtSettings
import net.ut11.ccmp.blaulicht.models.CustomerFeature
import net.ut11.ccmp.blaulicht.network.ApiMethods
import net.ut11.ccmp.blaulicht.network.models.toAppModel

import timber.log.Timber

class SettingsRepository @Inject constructor(
    val apiMethods: ApiMethods,
    val settings: BlaulichtSettings,
    @ApplicationContext val applicationContext: Context
) {

    data class Permissions(
        val canSeeOutgoingAlarms : Boolean,
        val canCreateAlarmOrInfo : Boolean,
        val hasAvailability: Boolean,
    )

    /**
     * Skips the network call and returns CanceledOnPurpose when the settings are recent and force
     * is false; otherwise it returns SuccessData with Permissions, or Failure on any exception.
     */
    suspend fun refreshSettings(force: Boolean): RepositoryResult {
        // get up-to-date server settings
        if (settings.isRecent && !force) {
            return CanceledOnPurpose
        }

        try {
            // A null body throws here and ends as Failure; the settings are stored before the
            // token steps, so a later failure still leaves them saved.
            val serverSettings = apiMethods.loadSettingsSuspending().body()!!.toAppModel()
            settings.settings = serverSettings

            // an empty token is used if the server has none
            val fcmToken = serverSettings.pushToken ?: ""
            Timber.d("SettingsReload: Got server FCM token: %s", fcmToken)
            AppUser.setFCM(fcmToken)
            FCMUploadWorker.enqueue(applicationContext)

            return SuccessData(
                Permissions(
                    canSeeOutgoingAlarms = serverSettings.showOutgoingAlarms,
                    canCreateAlarmOrInfo = serverSettings.canComposeAlarm,
                    hasAvailability = serverSettings.hasCustomerFeature(CustomerFeature.AVAILABILITY),

                    )
            )
        } catch(e: Exception) {
            // Rethrowing keeps coroutine cancellation from being reported as Failure.
            if(e is CancellationException) throw e
            return Failure
        }
    }
}
