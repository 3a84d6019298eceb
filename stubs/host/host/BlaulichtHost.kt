/*
 * Stand-in for the phone that hosts the app (Robolectric is the host): what the system does around the
 * app's own code. BlaulichtHostRunner installs the manifest's content providers before
 * Application.onCreate, as Android does (Firebase's init provider, androidx.startup's WorkManager
 * initialiser, the FileProvider), a default handler for uncaught exceptions and the phone's SMS service
 * (which Robolectric's service manager lacks). The functions below
 * start the stand-in server and point the app at it, launch the manifest's launcher activity, follow
 * the activities the app starts, and read back what a screen shows (its texts, a PNG of it); what the
 * user grants in the system settings; and Google Play services, for what the app asks of it: the SMS that
 * its SMS Retriever hands in, and FCM push tokens.
 */
package host

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.PowerManager
import android.service.notification.NotificationListenerService
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsService
import com.android.internal.telephony.ISms
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.Status
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.shadows.ShadowSettings
import stubserver.BlaulichtServer
import java.io.File
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.UUID

class BlaulichtHostRunner(klass: Class<*>) : RobolectricTestRunner(klass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        // Android always has a default handler for uncaught exceptions (it logs them and ends the app); a JVM
        // has none, and Crashlytics, which wraps that handler when the app starts, then calls System.exit(1),
        // ending the whole test JVM. The host's handler reports them as the JVM does; set anew for each test,
        // so that each Application's Crashlytics wraps it and not the handler of the test before.
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            System.err.print("Exception in thread \"${thread.name}\" ")
            error.printStackTrace()
        }
        super.beforeTest(sandbox, method, bootstrappedMethod)
        sandbox.bootstrappedClass<Any>(PhoneSmsService::class.java).getMethod("install").invoke(null)
    }
}

/**
 * The phone's SMS service ("isms"): one SIM that sends over GSM, without IMS. SmsManager asks it which
 * subscription sends and, from that, how to split a long text into parts; Robolectric's SmsManager does
 * the sending and records each message.
 */
object PhoneSmsService {
    private const val SIM_SUBSCRIPTION = 1

    @JvmStatic
    fun install() {
        val service = Proxy.newProxyInstance(ISms::class.java.classLoader, arrayOf(ISms::class.java)) { _, method, _ ->
            when {
                method.name == "asBinder" -> Binder()
                method.name == "getPreferredSmsSubscription" -> SIM_SUBSCRIPTION
                method.returnType == Boolean::class.javaPrimitiveType -> false
                else -> null
            }
        } as ISms
        ShadowServiceManager.addBinderService("isms", ISms::class.java, service)
    }
}

object BlaulichtHost {
    /** Starts the stand-in server with the organisation file and points the app's Retrofit client at it. */
    fun startServer(organisation: File = File("stubs/server/organisation.json")): BlaulichtServer {
        val server = BlaulichtServer(organisation)
        System.setProperty("blaulicht.baseUrl", server.start(0))
        return server
    }

    /** Launches the activity that the manifest names as launcher, as the home screen does. */
    fun launch(): Activity {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        return start(intent)
    }

    /** Creates, starts and resumes the activity that [intent] names. */
    fun start(intent: Intent): Activity {
        // This phone has no browser that offers Custom Tabs: binding to one fails, as on such a device.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        installSigned()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    /**
     * An app on a phone is always installed from a signed APK; Robolectric's package has no signature.
     * The host gives it one (fixed bytes standing in for the signing certificate).
     */
    private fun installSigned() {
        val app = RuntimeEnvironment.getApplication()
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        if (info.signatures.isNullOrEmpty()) info.signatures = arrayOf(Signature(SIGNING_CERTIFICATE))
    }

    private const val SIGNING_CERTIFICATE = "3082010a0282010100b1a2c3d4e5f60718293a4b5c6d7e8f90"

    /** Follows the activity that [from] started last, if any. */
    fun next(from: Activity): Activity? = shadowOf(from).nextStartedActivity?.let { start(it) }

    /**
     * The user grants what the app's permission screen asks for, as the system settings would record
     * it: battery optimisation off, drawing over other apps, notifications, contacts, and access to
     * notifications for the app's notification listener (the manifest's service).
     */
    fun grantPermissions() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CONTACTS)
        val listeners = app.packageManager.queryIntentServices(
            Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(app.packageName), 0)
        listeners.forEach {
            shadowOf(app.getSystemService(NotificationManager::class.java))
                .setNotificationListenerAccessGranted(ComponentName(it.serviceInfo.packageName, it.serviceInfo.name), true)
        }
    }

    /**
     * Play services' SMS Retriever hands an SMS that carries the app's hash to the app: the broadcast
     * SMS_RETRIEVED with status SUCCESS and the message, sent by Play services, which holds
     * SmsRetriever.SEND_PERMISSION (the permission the app's receiver demands of its sender).
     */
    fun smsRetrieved(message: String) {
        val app = RuntimeEnvironment.getApplication()
        installPlayServices()
        app.createPackageContext(PLAY_SERVICES, 0).sendBroadcast(
            Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .setPackage(app.packageName)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS)
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message)
        )
        ShadowLooper.idleMainLooper()
    }

    /**
     * Play services' FCM registration, which Firebase Messaging binds (action
     * com.google.android.c2dm.intent.REGISTER) and asks over a Messenger: a request (what 1, arg1 its
     * number) carries the app's package and, under "data", the sender; the answer (the same arg1) carries
     * under "data" the app's token for that sender as registration_id, made on the first request and kept
     * until a request with delete=1 drops it (answered with unregistered). Other requests are answered as
     * unsupported.
     */
    fun fcmRegistration() {
        val app = RuntimeEnvironment.getApplication()
        installPlayServices()
        val tokens = mutableMapOf<String, String>()
        val registration = Messenger(Handler(Looper.getMainLooper()) { request ->
            val asked = request.data.getBundle("data") ?: Bundle.EMPTY
            val key = request.data.getString("pkg") + "/" + asked.getString("sender")
            val answer = Bundle()
            when {
                request.what != 1 -> answer.putBoolean("unsupported", true)
                asked.getString("delete") == "1" -> {
                    tokens.remove(key)
                    answer.putBundle("data", Bundle().apply { putString("unregistered", request.data.getString("pkg")) })
                }
                else -> answer.putBundle("data", Bundle().apply {
                    putString("registration_id", tokens.getOrPut(key) {
                        asked.getString("appid") + ":APA91b" + UUID.randomUUID().toString().replace("-", "")
                    })
                })
            }
            request.replyTo.send(Message.obtain().apply { arg1 = request.arg1; data = answer })
            true
        })
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.google.android.c2dm.intent.REGISTER").setPackage(PLAY_SERVICES),
            ComponentName(PLAY_SERVICES, "$PLAY_SERVICES.RegistrationService"),
            registration.binder
        )
    }

    private const val PLAY_SERVICES = "com.google.android.gms"

    /** Play services' package: a current version, holding the permissions its broadcasts to apps need. */
    private fun installPlayServices() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = PLAY_SERVICES
            longVersionCode = 250_000_000
            applicationInfo = ApplicationInfo().apply { packageName = PLAY_SERVICES }
            requestedPermissions = arrayOf(SmsRetriever.SEND_PERMISSION, "com.google.android.c2dm.permission.SEND")
            requestedPermissionsFlags = IntArray(2) { PackageInfo.REQUESTED_PERMISSION_GRANTED }
        })
    }

    /** The texts that the screen shows, in layout order. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** The texts shown under [view] (a dialog's window, a fragment's view), in layout order. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        else -> emptyList()
    }

    /** Draws the screen into a PNG file. */
    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.absoluteFile.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
