/*
 * Uploads the device's Firebase Cloud Messaging token to the backend as a background WorkManager
 * job. enqueue schedules one named one-time request that needs a network connection. doWork checks
 * the stored account, fetches the current token, and skips the upload when it equals the token
 * already saved in AppUser; otherwise it sends the token and saves it on success. A failure to
 * fetch or send returns retry, so WorkManager reruns the job with linear backoff.
 */
package net.ut11.ccmp.blaulicht.fcmtoken

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import net.ut11.ccmp.blaulicht.ApiConfig
import net.ut11.ccmp.blaulicht.BlaulichtApp
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser
import timber.log.Timber
import java.util.concurrent.TimeUnit

class FCMUploadWorker(
  appContext: Context,
  params: WorkerParameters
) : CoroutineWorker(appContext, params) {
  override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
    Timber.d("Starting FCM token upload.")
    
    // An invalid account is reported as success so WorkManager does not keep retrying; the check
    // runs again on the next enqueue.
    if (!AppUser.snapshot.isValid) {
      Timber.d("Account is invalid, aborting FCM upload.")
      return@withContext Result.success()
    }
    
    val fcm = try {
      FirebaseMessaging.getInstance().token.await()
    } catch (exception: Exception) {
      Timber.d("(Exception) Could not upload FCM, retrying.")
      return@withContext Result.retry()
    }
    
    return@withContext try {
      // Comparing against the saved token avoids a request when nothing changed; the saved value
      // only updates after the send below succeeds.
      if (AppUser.snapshot.fcm == fcm) {
        Timber.d("FCM token is same. Canceling upload.")
        return@withContext Result.success()
      }
      
      if (BlaulichtApp.get().apiRequests.sendFCMToken(fcm, ApiConfig.LATEST).isSuccessful) {
        AppUser.setFCM(fcm)
        Timber.d("FCM upload successful.")
        return@withContext Result.success()
      } else {
        Timber.d("(RequestCode) Could not upload FCM, retrying.")
        return@withContext Result.retry()
      }
    } catch (exception: Exception) {
      Timber.d("(Exception) Could not upload FCM, retrying.")
      return@withContext Result.retry()
    }
  }
  
  companion object {
    @JvmStatic
    fun enqueue(context: Context) {
      // REPLACE cancels any pending or running job with this name, so repeated calls leave a
      // single upload queued. Linear backoff of 30 seconds means the first retry waits about 30 s,
      // the second about 60 s, and so on.
      WorkManager
          .getInstance(context)
          .enqueueUniqueWork(
              "WORKER_FCM_UPLOAD",
              ExistingWorkPolicy.REPLACE,
              OneTimeWorkRequest
                  .Builder(FCMUploadWorker::class.java)
                  .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS)
                  .setConstraints(
                      Constraints
                          .Builder()
                          .setRequiredNetworkType(NetworkType.CONNECTED)
                          .setRequiresCharging(false)
                          .setRequiresDeviceIdle(false)
                          .build()
                  )
                  .build()
          )
    }
  }
}
