package net.ut11.ccmp.blaulicht.upkeep

import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.messaging.FirebaseMessaging
import host.BlaulichtHost
import net.ut11.ccmp.blaulicht.features.gcm.push.MyGcmListenerService
import net.ut11.ccmp.blaulicht.fcmtoken.FCMTokenRefreshWorker
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser
import net.ut11.ccmp.blaulicht.testing.ServerTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric

/** The push token: FCM (through Play services) hands the app a token, and the app's workers send it to the server (gcm2). */
class PushTokenTest : ServerTestBase() {

    @Before
    fun signedInWithPlayServices() {
        BlaulichtHost.fcmRegistration()
        signIn(ANNA)
        testWorkManager()
    }

    /** The token that Firebase Messaging has from Play services now. */
    private fun firebaseToken(): String {
        val task = FirebaseMessaging.getInstance().token
        waitUntil("the FCM token") { task.isComplete }
        return task.result
    }

    /** Meets the constraints of the upload that the app has queued, and waits until it is done. */
    private fun upload() {
        val workManager = WorkManager.getInstance(app)
        waitUntil("the queued upload") { workManager.getWorkInfosForUniqueWork("WORKER_FCM_UPLOAD").get().isNotEmpty() }
        val work = workManager.getWorkInfosForUniqueWork("WORKER_FCM_UPLOAD").get().single()
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
        waitUntil("the upload") { workManager.getWorkInfoById(work.id).get()!!.state == WorkInfo.State.SUCCEEDED }
    }

    @Test
    fun `a new token from FCM is uploaded to the server`() {
        val token = firebaseToken()

        Robolectric.buildService(MyGcmListenerService::class.java).create().get().onNewToken(token)

        upload()
        assertEquals(token, server.pushToken(ANNA))
        assertEquals(token, AppUser.snapshot.fcm)
    }

    @Test
    fun `the periodic refresh replaces the token and uploads the new one`() {
        val old = firebaseToken()
        FCMTokenRefreshWorker.enqueue(app)

        runPeriodic("PERIODIC_WORKER_FCM_REFRESH")

        upload()
        val new = server.pushToken(ANNA)
        assertNotEquals(old, new)
        assertEquals(firebaseToken(), new)
    }
}
