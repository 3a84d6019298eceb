/*
 * Exercises an alarm's chat end to end. The test server sends an alarm; the user opens the main
 * screen, the alarm's detail and its chat row, which adds the feed fragment to the detail under
 * the tag feed. Entries are read by scrolling the feed list to each adapter position and taking
 * the bound view. Server state is checked by parsing the alarm JSON the server returns for the
 * reader. The tests cover sending text and a picked image and opening the image, opening a video
 * attachment in the player, and a chat push arriving while the chat is shown. Posts made as the
 * sender are followed by signing in again as the reader, since signIn changes the app user.
 */
package net.ut11.ccmp.blaulicht.alarms

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.FragmentActivity
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import host.BlaulichtHost
import kotlinx.coroutines.runBlocking
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.AlarmDetailAdapter
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.ChatData
import net.ut11.ccmp.blaulicht.features.alarmdetail.feed.FeedFragment
import net.ut11.ccmp.blaulicht.features.alarmdetail.feed.recyclerview.FeedAdapter
import net.ut11.ccmp.blaulicht.features.alarmdetail.feedmedia.FeedMediaImageFragment
import net.ut11.ccmp.blaulicht.features.alarmdetail.feedmedia.FeedMediaVideoFragment
import net.ut11.ccmp.blaulicht.features.gcm.push.MyGcmListenerService
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser
import okhttp3.Credentials
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** The chat feed of an alarm, opened from its detail, and its media screen. */
class FeedTest : AlarmsTestBase() {

    @Test
    fun sendsATextAndAPickedImageAndOpensTheImage() {
        signIn(ANNA)
        val text = uniqueText("Chat")
        val id = server.sendAlarm(BERND, alarmJson(text))
        val detail = openFeed(text)

        // The message is typed and sent. The entry must show the author and a non-blank date, and
        // the input field must be emptied afterwards.
        feed(detail).binding.message.setText("Bin unterwegs")
        feed(detail).binding.actionSend.performClick()
        waitUntil("the sent message") { entry(detail, "Bin unterwegs") != null }
        val sent = entry(detail, "Bin unterwegs")!!
        assertEquals("Anna Berger", sent.requireViewById<TextView>(R.id.tvAuthor).text.toString())
        assertTrue(sent.requireViewById<TextView>(R.id.tvDate).text.isNotBlank())
        assertEquals("", feed(detail).binding.message.text.toString())

        // A picture in the phone's media store (its bytes registered with the content resolver); the
        // gallery hands it back as the chooser's result.
        val picture = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "einsatzstelle.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        })!!
        // The inserted media-store row has no bytes behind it. Registering a supplier makes each
        // open of that URI return a freshly encoded PNG.
        shadowOf(app.contentResolver).registerInputStreamSupplier(picture) { ByteArrayInputStream(png()) }
        feed(detail).binding.selectImage.performClick()
        // The select-image button starts a chooser for a result. The test answers it with
        // RESULT_OK and the picture's URI as data, the way a gallery would.
        val request = shadowOf(detail).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, request.intent.action)
        shadowOf(detail).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picture))
        // The upload is confirmed on the server first, then as an entry in the feed list.
        waitUntil("the image on the server") { feedOnServer(id).any { it.has("attachment") } }
        waitUntil("the image entry") { media(detail) != null }

        media(detail)!!.performClick()
        val screen = BlaulichtHost.next(detail)!!
        val image = (screen as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<FeedMediaImageFragment>().single()
        // The image counts as loaded once its progress view is no longer shown.
        waitUntil("the loaded image") { !image.requireView().requireViewById<View>(R.id.progress).isShown }
        // The loaded picture is zoomable: the attacher draws it through the view's matrix.
        val zoomable = image.requireView().requireViewById<ImageView>(R.id.ivFeedImage)
        assertTrue(zoomable.drawable != null && zoomable.scaleType == ImageView.ScaleType.MATRIX)
    }

    @Test
    fun aVideoEntryOpensInTheVideoPlayer() {
        val text = uniqueText("Video")
        val id = server.sendAlarm(BERND, alarmJson(text))
        signIn(BERND)
        // Posts the attachment directly through the API as the sender: a form part named image
        // with four bytes typed video/mp4.
        val video = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("image", "video", byteArrayOf(0, 0, 0, 32).toRequestBody("video/mp4".toMediaType())).build()
        check(runBlocking { app.apiRequests.sendNewFeedItemSuspend(id, video) }.isSuccessful)
        // Signing in again as the reader before opening the feed, so the reader's session views
        // the sender's entry.
        signIn(ANNA)
        val detail = openFeed(text)
        waitUntil("the video entry") { media(detail) != null }
        // A video entry shows a play button over its media.
        assertTrue(media(detail)!!.requireViewById<View>(R.id.ivPlayButton).isShown)

        media(detail)!!.performClick()
        val screen = BlaulichtHost.next(detail)!!
        val player = (screen as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<FeedMediaVideoFragment>().single()
        // The attachment URL comes from the server's feed, which must hold exactly this one entry.
        val url = feedOnServer(id).single().getAsJsonObject("attachment").get("attachmentUrl").asString
        // The player streams the attachment with the user's credentials.
        val videoView = player.requireView().requireViewById<VideoView>(R.id.videoView)
        // VideoView keeps its URI and headers in private fields, read here by reflection. The
        // Authorization header must be Basic credentials built from the reader's msisdn and
        // current token.
        assertEquals(Uri.parse(url), ReflectionHelpers.getField<Uri>(videoView, "mUri"))
        assertEquals(Credentials.basic(ANNA, AppUser.snapshot.token), ReflectionHelpers.getField<Map<String, String>>(videoView, "mHeaders")["Authorization"])
    }

    @Test
    fun aChatPushWhileTheChatIsShownBringsTheNewMessage() {
        signIn(ANNA)
        val text = uniqueText("Push")
        val id = server.sendAlarm(BERND, alarmJson(text))
        val detail = openFeed(text)
        signIn(BERND)
        // A text-only feed item posted as the sender; the reader's open chat has to learn of it
        // through the push.
        val message = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("feed", """{"text":"Leiter kommt"}""").build()
        check(runBlocking { app.apiRequests.sendNewFeedItemSuspend(id, message) }.isSuccessful)
        signIn(ANNA)

        // Creates the FCM service through Robolectric and hands it the last push the test server
        // queued for the reader, wrapped as a RemoteMessage.
        Robolectric.buildService(MyGcmListenerService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("blaulicht@fcm.googleapis.com").setData(server.pushes(ANNA).last()).build())

        // The second argument sets the waiting limit for the push-driven refresh.
        waitUntil("the new message", 5_000) { entry(detail, "Leiter kommt") != null }
    }

    /** Main screen → the alarm's detail → its chat row. */
    private fun openFeed(text: String): Activity {
        val main = launchMain()
        waitUntil("the alarm in the list") { models(main).any { it.message == text } }
        row(main, text).requireViewById<View>(R.id.vgAlarmContent).performClick()
        val detail = BlaulichtHost.next(main)!!
        val list = detail.requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.detailList)
        // ChatData is used as a value, so contains and indexOf find the chat row directly.
        waitUntil("the chat row") { (list.adapter as AlarmDetailAdapter).currentList.contains(ChatData) }
        val position = (list.adapter as AlarmDetailAdapter).currentList.indexOf(ChatData)
        list.scrollToPosition(position)
        idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.requireViewById<View>(R.id.tvChat).performClick()
        // The fragment and its binding are not ready right after the tap; runCatching turns their
        // absence into false.
        waitUntil("the feed") { runCatching { feed(detail).binding }.isSuccess }
        return detail
    }

    private fun feed(detail: Activity) =
        (detail as FragmentActivity).supportFragmentManager.findFragmentByTag("feed") as FeedFragment

    /** The shown entries of the feed. */
    private fun entries(detail: Activity): List<View> {
        // Only bound view holders have views, so each position is scrolled to and idled first.
        // Positions still unbound are dropped by mapNotNull, so the result can be shorter than
        // itemCount.
        val list = feed(detail).binding.recyclerView
        return (0 until (list.adapter as FeedAdapter).itemCount).mapNotNull {
            list.scrollToPosition(it)
            idle()
            list.findViewHolderForAdapterPosition(it)?.itemView
        }
    }

    /**
     * Matches only an entry whose text view is shown and holds exactly [text]. It returns null
     * while that entry is missing, which the waits rely on.
     */
    private fun entry(detail: Activity, text: String) =
        entries(detail).firstOrNull { it.requireViewById<TextView>(R.id.tvFeedText).let { t -> t.isShown && t.text.toString() == text } }

    /**
     * The first entry whose media group is shown, or null.
     */
    private fun media(detail: Activity) = entries(detail).map { it.requireViewById<View>(R.id.vgMedia) }.firstOrNull { it.isShown }

    /**
     * Fetches the alarm as the reader and returns each element of its feed array as an object.
     * Uploaded media appears under attachment.
     */
    private fun feedOnServer(alarmId: String) =
        JsonParser.parseString(server.alarm(alarmId, ANNA)).asJsonObject.getAsJsonArray("feed").map { it.asJsonObject }

    /**
     * A blank 64×48 RGB image encoded as PNG with the JVM's ImageIO.
     */
    private fun png(): ByteArray = ByteArrayOutputStream().also {
        ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", it)
    }.toByteArray()
}
