/*
 * Forces a fresh Firebase messaging token every 25 to 34 days and then queues FCMUploadWorker to
 * send it on. enqueue registers one named periodic job, and WorkManager later runs doWork on the
 * IO dispatcher. Any exception in the token or upload steps returns retry, which backs off
 * exponentially from one minute.
 */
package net.ut11.ccmp.blaulicht.fcmtoken

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.google.firebase.messaging.FirebaseMessaging

import java.util.concurrent.TimeUnit

import kotlin.random.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser

import timber.log.Timber

class FCMTokenRefreshWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork() = withContext(Dispatchers.IO) {
        Timber.d("Starting FCM token refresh.")

        // An invalid account returns success rather than retry, so the job just waits for its next
        // interval.
        if (!AppUser.snapshot.isValid) {
            Timber.d("Account is invalid, aborting FCM refresh.")
            return@withContext Result.success()
        }

        try {
            val firebaseMessagingInstance = FirebaseMessaging.getInstance()
            Timber.d("Refreshing token now.")
            // Deleting the old token first makes the following token call create a new one.
            firebaseMessagingInstance.deleteToken().await()
            firebaseMessagingInstance.token.await()

            try {
                FCMUploadWorker.enqueue(applicationContext)
                Timber.d("Forced FCM refresh successfully.")
                Result.success()
            } catch (err: Exception) {
                Timber.d("Forcing FCM refresh failed.")
                Result.retry()
            }
        } catch (err: Exception) {
            Timber.d("Forcing FCM refresh failed.")
            Result.retry()
        }
    }

    companion object {
        @JvmStatic
        fun enqueue(context: Context) {
            val workManager: WorkManager = WorkManager.getInstance(context)

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(false)
                .setRequiresDeviceIdle(false)
                .build()

            // The value is drawn once per enqueue and used for both the interval and the first
            // delay, so a draw of 30 puts the first refresh 30 days out.
            val refreshIntervalDays = Random.nextLong(25, 35)

            val request =
                PeriodicWorkRequestBuilder<FCMTokenRefreshWorker>(
                    repeatInterval = refreshIntervalDays,
                    repeatIntervalTimeUnit = TimeUnit.DAYS
                )
                    .setConstraints(constraints)
                    .setInitialDelay(refreshIntervalDays, TimeUnit.DAYS)
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
                    .build()

            workManager.enqueueUniquePeriodicWork(
                "PERIODIC_WORKER_FCM_REFRESH",
                ExistingPeriodicWorkPolicy.UPDATE,
                request
            )
        }
    }
}
