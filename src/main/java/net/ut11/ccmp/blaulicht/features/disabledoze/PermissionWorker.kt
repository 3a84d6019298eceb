/*
 * Reminds the user about unfinished setup. Setup counts as complete when the permissions fit the
 * user's choices for the notification listener service and the app user snapshot is valid. When
 * setup is incomplete, a periodic background job posts a notification that opens MainActivity;
 * when setup is complete, it cancels that notification. register schedules the job once under a
 * unique name, and cancelNotification lets other code clear the reminder as soon as setup
 * completes. Both paths use the same notification ID, so a new post replaces the old one and a
 * cancel removes it.
 */
package net.ut11.ccmp.blaulicht.features.disabledoze

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.TimeUnit
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.alarmnotification.listener.BlaulichtNotificationListenerService
import net.ut11.ccmp.blaulicht.features.disabledoze.permissionhelpers.PermissionsUtil
import net.ut11.ccmp.blaulicht.features.gcm.push.NotificationUtil
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser
import net.ut11.ccmp.blaulicht.main.MainActivity
import timber.log.Timber

class PermissionWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

	companion object {

		@JvmStatic
		fun register(context: Context) {
			// The job repeats every 9 days, and its first run comes 30 minutes after it is
			// enqueued.
			val workRequest = PeriodicWorkRequest.Builder(PermissionWorker::class.java, 9, TimeUnit.DAYS)
				.setInitialDelay(30, TimeUnit.MINUTES)
				.build()

			// KEEP makes repeated register calls leave an existing schedule untouched, so the
			// 9-day cycle is not restarted. If WorkManager is not initialized, nothing is
			// scheduled and the exception only goes to Crashlytics.
			getWorkManagerInstanceOrNull(context)?.enqueueUniquePeriodicWork(
				WORK_ID,
				ExistingPeriodicWorkPolicy.KEEP,
				workRequest)

			Timber.v("registered")
		}

		@JvmStatic
		fun cancelNotification(context: Context) {
			// The notification is cancelled only when setup is complete; otherwise it stays
			// visible.
			if(isSetupComplete(context)) {
				mustCancelNotification(context)
			}
		}

		private fun mustCancelNotification(context: Context) {
			Timber.v("setup complete. cancel notification")
			NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID)
		}

		private fun isSetupComplete(context: Context): Boolean {
			val isPermissionsOk = PermissionsUtil.isPermissionsOkayForUserChoices(context, ComponentName(context, BlaulichtNotificationListenerService::class.java))
			// Both checks must pass. An invalid user snapshot keeps the reminder even when all
			// permissions are granted.
			return isPermissionsOk && AppUser.snapshot.isValid
		}

		// getInstance throws IllegalStateException when WorkManager is not initialized
		private fun getWorkManagerInstanceOrNull(context: Context): WorkManager? {
			return try {
				WorkManager.getInstance(context)
			} catch (e: IllegalStateException) {
				FirebaseCrashlytics.getInstance().recordException(e)
				null
			}
		}

		private const val NOTIFICATION_ID = 9376
		private const val WORK_ID = "PERMISSION_WORK"
	}

	override fun doWork(): Result {
		Timber.v("start work")

		if (isSetupComplete(applicationContext)) {
			mustCancelNotification(applicationContext)
		} else {
			showPermissionNotification()
		}

		Timber.v("work done")
		// Success is returned in every case, so the periodic schedule simply continues and no
		// retry is requested.
		return Result.success()
	}

	private fun showPermissionNotification() {
		Timber.v("setup not complete. post notification")

		val context = applicationContext
		// Request code 0 plus FLAG_UPDATE_CURRENT reuses one PendingIntent across runs.
		// FLAG_IMMUTABLE is required when targeting Android 12 or newer.
		val pendingIntent = PendingIntent.getActivity(context, 0, MainActivity.getIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
		// Ongoing means the user cannot swipe the notification away, but auto-cancel removes it on
		// tap. Only-alert-once keeps a repost over a visible notification silent.
		val builder = NotificationUtil.getNotificationBuilder(applicationContext)
			.setSmallIcon(R.mipmap.ic_launcher_white)
			.setContentTitle(applicationContext.getString(R.string.permissions_notification_title))
			.setContentText(applicationContext.getString(R.string.permissions_notification_text))
			.setContentIntent(pendingIntent)
			.setAutoCancel(true)
			.setOngoing(true)
			.setOnlyAlertOnce(true)
			.setPriority(NotificationCompat.PRIORITY_DEFAULT)
			.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

		val notificationManager = NotificationManagerCompat.from(applicationContext)
		notificationManager.notify(NOTIFICATION_ID, builder.build())
	}
}
