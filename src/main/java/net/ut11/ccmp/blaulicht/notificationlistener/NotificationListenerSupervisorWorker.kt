/*
 * Periodically checks that a given notification listener service is running in this app's process.
 * If it is not, the worker disables and then re-enables the listener's component as a restart.
 * register stores the flattened component name in the work input and enqueues a unique 30-minute
 * periodic job, replacing any earlier one. Each run, doWork unflattens that name into listener,
 * reads isServiceRunning, and calls toggleService only when the result is false. listener must be
 * set before either of those is used.
 */
package net.ut11.ccmp.blaulicht.notificationlistener

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import net.ut11.ccmp.blaulicht.features.disabledoze.permissionhelpers.PermissionsUtil
import timber.log.Timber

class NotificationListenerSupervisorWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    companion object {
        private const val WORK_ID = "NOTIFICATION_LISTENER_SUPERVISOR_WORK"
        private const val DATA_LISTENER = "data_listener"

        @JvmStatic
        fun register(context: Context, listener: ComponentName) {
            try {
                // getInstance throws IllegalStateException when WorkManager is not initialized;
                // registration is then skipped without any log.
                WorkManager.getInstance(context)
            } catch (t: IllegalStateException) {
                null
            }?.let {
                val inputData = Data.Builder()
                    .putString(DATA_LISTENER, listener.flattenToString())
                    .build()

                val work = PeriodicWorkRequest.Builder(
                    NotificationListenerSupervisorWorker::class.java,
                    30, TimeUnit.MINUTES
                ).setInputData(inputData).build()

                // REPLACE with the fixed WORK_ID means a second register call swaps in the new
                // listener and schedule instead of adding another job.
                it.enqueueUniquePeriodicWork(
                    WORK_ID,
                    ExistingPeriodicWorkPolicy.REPLACE,
                    work)
                Timber.v("registered")
            }
        }
    }

    /**
     * This is set only in doWork. Reading isServiceRunning or calling toggleService before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: ComponentName

    private val isServiceRunning: Boolean
        get() {
            val manager = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Integer.MAX_VALUE requests every running service. A match needs both the same
            // component and this process's pid.
            val services: MutableList<ActivityManager.RunningServiceInfo> = manager.getRunningServices(Integer.MAX_VALUE)
            return services.filter { it.service == listener }.any {
                it.pid == android.os.Process.myPid()
            }
        }

    override fun doWork(): Result {
        val listenerStr = inputData.getString(DATA_LISTENER)
        val componentName = listenerStr?.let { ComponentName.unflattenFromString(it) }
        if (componentName == null) {
            // Missing or unparsable input data leads to a retry rather than a failure.
            return Result.retry()
        }
        listener = componentName
        if (isServiceRunning) {
            Timber.i("still running: $listener")
        } else {
            Timber.i("not running: $listener")
            toggleService()
        }
        return Result.success()
    }

    private fun toggleService() {
        // Without listener access, the toggle is skipped, yet doWork still returns success.
        if (!PermissionsUtil.isNotificationListenerPermissionGranted(applicationContext, listener)) {
            Timber.e("permission not granted")
            return
        }
        val pm = applicationContext.packageManager
        // The order is disable, then enable. DONT_KILL_APP keeps this app's process alive across
        // both state changes.
        pm.setComponentEnabledSetting(listener, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
        pm.setComponentEnabledSetting(listener, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
        Timber.i("restarted: $listener")
    }
}
