/*
 * Schedules a daily background check against Google Play and posts one reminder notification per
 * version once a newer build has been available for at least 14 days. The companion's enqueue
 * registers a single unique periodic job. Each doWork run checks login, notification permission
 * and retry count, then awaits update info from the AppUpdateManager. An inner
 * SharedPreferences-backed cache holds the last version reminded about. doWork writes to it only
 * after posting the notification, so a later version triggers a fresh reminder.
 */
package net.ut11.ccmp.blaulicht.features.updates

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.tasks.await

import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.gcm.push.NotificationUtil
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser

import timber.log.Timber

/**
 * Worker that checks every day if there is a pending Google Play update.
 * If the update has been available for at least two weeks, the user is reminded once per
 * version to update.
 */
class RemindToUpdateWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {
    private val notificationManager: NotificationManager by lazy {
        applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    /**
     * ReminderCache is an inner class because it needs the worker's applicationContext to open its
     * preferences file.
     */
    private val reminderCache: ReminderCache by lazy {
        ReminderCache()
    }

    companion object {
        fun enqueue(appContext: Context) {
            val workManager = WorkManager.getInstance(appContext)

            // A connected network is required because the update query goes to Play. Runs are also
            // held back while battery or storage is low.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(false)
                .setRequiresDeviceIdle(false)
                .setRequiresBatteryNotLow(true)
                .setRequiresStorageNotLow(true)
                .build()

            // With a one-day period and a one-day initial delay, the first check happens about a
            // day after enqueue rather than immediately.
            val workRequest = PeriodicWorkRequest.Builder(RemindToUpdateWorker::class.java, 1, TimeUnit.DAYS)
                .setConstraints(constraints)
                .setInitialDelay(1, TimeUnit.DAYS)
                .build()

            // KEEP leaves an already scheduled job untouched, so calling enqueue repeatedly does
            // not restart the initial delay.
            workManager.enqueueUniquePeriodicWork(
                "PERIODIC_WORKER_REMIND_TO_UPDATE",
                ExistingPeriodicWorkPolicy.KEEP,
                workRequest
            )
        }
    }

    override suspend fun doWork(): Result {
        if (!AppUser.snapshot.isValid) {
            Timber.d("User not logged in.")
            return Result.failure()
        }

        if (!hasNotificationPermission()) {
            Timber.d("Not running worker since notifications are not wanted by user.")
            return Result.failure()
        }

        // runAttemptCount starts at 0, so attempts 0, 1 and 2 proceed. A fourth try after three
        // retries ends in failure.
        if (runAttemptCount > 2) {
            Timber.w("Failed all retry attempts.")
            return Result.failure()
        }

        val appUpdateManager = AppUpdateManagerFactory.create(applicationContext)

        // Any exception from the Play query is wrapped in a kotlin.Result, so it leads to a retry
        // instead of escaping doWork.
        val updateInfo = tryAppUpdateInfo(appUpdateManager)

        if (updateInfo.isFailure) {
            Timber.w("Failed getting update info, will retry.")
            return Result.retry()
        }

        val appUpdateInfo = updateInfo.getOrThrow()
        // A null staleness means Play reports no stale client version, which is treated below as
        // no update.
        val staleness = appUpdateInfo.clientVersionStalenessDays()

        if (staleness == null) {
            Timber.d("No update available.")
            return Result.success()
        }

        // For example, a staleness of 13 days ends the run quietly, while 14 or more continues
        // toward the reminder.
        if (staleness < 14) {
            Timber.d("The reminder delay of two weeks is not reached yet.")
            return Result.success()
        }

        // Only the single most recently stored version is compared. If a newer version appears,
        // this returns false and the user is reminded again.
        if (reminderCache.didRemindFor(appUpdateInfo.availableVersionCode())) {
            Timber.d("Already reminded user once for this version.")
            return Result.success()
        }

        // The fixed id makes a new reminder replace any earlier one still shown.
        notificationManager.notify(8673450, this.asNotification(appUpdateInfo))
        // Marking happens after notify, so if the process stops between the two calls, the next
        // run notifies again.
        reminderCache.mark(appUpdateInfo.availableVersionCode())
        return Result.success()
    }

    private fun asNotification(info: AppUpdateInfo): Notification {
        val builder = NotificationUtil.getNotificationBuilder(applicationContext)

        // The title joins the localized version label with the numeric version code, for example
        // "label: 105".
        val title = "${applicationContext.getString(R.string.version)}: ${info.availableVersionCode()}"
        val body = applicationContext.getString(R.string.app_update_available_text)

        builder.setSmallIcon(R.mipmap.ic_launcher_white)
        builder.setContentTitle(title)
        builder.setContentText(body)
        builder.priority = NotificationCompat.PRIORITY_DEFAULT
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        return builder.build()
    }

    private fun hasNotificationPermission(): Boolean {
        // The POST_NOTIFICATIONS runtime permission only exists from API 33. Older devices are
        // assumed to allow notifications.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            applicationContext.checkSelfPermission(
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
    }

    private suspend fun tryAppUpdateInfo(manager: AppUpdateManager): kotlin.Result<AppUpdateInfo> {
        return try {
            val task = manager.appUpdateInfo
            kotlin.Result.success(task.await())
        }
        catch (e: Throwable) {
            kotlin.Result.failure(e)
        }
    }

    private inner class ReminderCache() {
        private val cache: SharedPreferences by lazy {
            applicationContext.getSharedPreferences("remind_to_update_cache", Context.MODE_PRIVATE)
        }

        /**
         * The single key "v" is overwritten, so only the latest reminded version is remembered.
         * apply persists the change asynchronously.
         */
        fun mark(version: Int) {
            val editor = this.cache.edit()
            editor.putInt("v", version)
            editor.apply()
        }

        fun didRemindFor(version: Int): Boolean {
            // The default of -1 applies before anything is marked, so the first check returns
            // false for any real version code.
            return this.cache.getInt("v", -1) == version
        }
    }
}
