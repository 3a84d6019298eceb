/*
 * Reports changed settings to analytics in the background about once a day. enqueue schedules a
 * unique periodic job with KEEP, so repeated calls leave an already scheduled job and its timing
 * unchanged. The job first runs after 30 minutes and needs a network connection, and a battery and
 * storage that are not low. Each run builds a new cache, which takes a fresh snapshot, and sends
 * one SettingsChange action for each changed pair.
 */
package net.ut11.ccmp.blaulicht.analytics

import android.content.Context

import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import java.util.concurrent.TimeUnit

import net.ut11.ccmp.blaulicht.analytics.actions.SettingsChange

import timber.log.Timber

class AnalyticsUploadSettingsWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {


    companion object {
        fun enqueue(context: Context) {
            val workManager = WorkManager.getInstance(context)
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(false)
                .setRequiresDeviceIdle(false)
                .setRequiresBatteryNotLow(true)
                .setRequiresStorageNotLow(true)
                .build()

            val periodicInfoRequest = PeriodicWorkRequest.Builder(AnalyticsUploadSettingsWorker::class.java, 1, TimeUnit.DAYS)
                .setConstraints(constraints)
                .setInitialDelay(30, TimeUnit.MINUTES)
                .build()
            workManager.enqueueUniquePeriodicWork(
                "PERIODIC_WORKER_SETTINGS_UPLOAD",
                ExistingPeriodicWorkPolicy.KEEP,
                periodicInfoRequest
            )
        }
    }

    override suspend fun doWork(): Result {
        Timber.d("AnalyticsLogging, worker: starting settings upload")
        val cache = AnalyticsSettingsCache(applicationContext)
        if (cache.hasChanges()) {
            val analytics = Analytics()
            // The cache is updated here before any event is logged, so these values count as
            // reported from this point on.
            val changes = cache.getChanged()
            changes.forEach {
                analytics.registerAction(SettingsChange(it.first, it.second))
            }
        } else {
            Timber.d("AnalyticsLogging, worker: nothing todo")
        }
        // Success is returned whether or not anything was sent.
        return Result.success()
    }
}
