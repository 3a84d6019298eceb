package net.ut11.ccmp.blaulicht.upkeep

import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import net.ut11.ccmp.blaulicht.features.gcm.push.MyGcmListenerService
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser
import net.ut11.ccmp.blaulicht.testing.ServerTestBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/** The push token: FCM hands the app a new token, and the app's workers send it to the server (gcm2). */
class PushTokenTest : ServerTestBase() {

    private fun waitFor(what: String, condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < until) { "timed out waiting for $what" }
            idle()
            Thread.sleep(20)
        }
    }

    /**
     * What Firebase does once it has registered the phone with FCM: it keeps the token in its own store
     * (Store.saveToken), from where FirebaseMessaging.getToken() answers. Firebase's registration itself
     * needs Google Play services and Google's servers, which this phone doesn't have.
     */
    private fun firebaseRegistered(token: String) {
        val firebase = FirebaseApp.getInstance()
        val store = FirebaseMessaging::class.java.getDeclaredMethod("getStore", Context::class.java)
            .apply { isAccessible = true }.invoke(null, firebase.applicationContext)
        store.javaClass.getDeclaredMethod("saveToken", String::class.java, String::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(store, "", firebase.options.gcmSenderId, token, "3218")
    }

    @Test
    fun `a new token from FCM is uploaded to the server`() {
        signIn(ANNA)
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val token = "dX7kQp2LSeu:APA91bHn3ZK0vR9uLwqT5xYc8mNaB4fDgEhJiKlMoPqRsTuVwXyZ"
        firebaseRegistered(token)

        Robolectric.buildService(MyGcmListenerService::class.java).create().get().onNewToken(token)

        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("WORKER_FCM_UPLOAD").get().single()
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
        waitFor("the token on the server") { server.pushToken(ANNA) == token }
        waitFor("the uploaded work") { WorkManager.getInstance(app).getWorkInfoById(work.id).get()!!.state == WorkInfo.State.SUCCEEDED }
        assertEquals(token, AppUser.snapshot.fcm)
    }
}
