/*
 * Streams an alarm's stored feed for display and posts new text or image entries to the server.
 * getFeedAdapterItems adds to each item whether the current user wrote it and a basic-auth token.
 * sendMessage and sendImage each build a multipart form and log an analytics action. They then
 * pass the form to sendFeedItem, which uploads it on the IO dispatcher and maps the outcome to a
 * RepositoryResult.
 */
package net.ut11.ccmp.blaulicht.repository

import android.content.Context
import android.net.Uri

import com.google.gson.Gson

import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

import net.ut11.ccmp.blaulicht.analytics.Analytics
import net.ut11.ccmp.blaulicht.analytics.actions.ImageSent
import net.ut11.ccmp.blaulicht.analytics.actions.MessageSent
import net.ut11.ccmp.blaulicht.database.BlaulichtDatabase
import net.ut11.ccmp.blaulicht.database.dao.AlarmDao
import net.ut11.ccmp.blaulicht.features.alarmdetail.feed.UriRequestBody
import net.ut11.ccmp.blaulicht.features.alarmdetail.feed.recyclerview.FeedAdapterData
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser
import net.ut11.ccmp.blaulicht.models.FeedItem
import net.ut11.ccmp.blaulicht.network.ApiMethods

import okhttp3.Credentials
import okhttp3.MultipartBody
import okhttp3.RequestBody

class FeedRepository @Inject constructor(
    private val api: ApiMethods,
    private val gson: Gson,
    db: BlaulichtDatabase
) {
    /**
     * Created on first use, so the constructor does not build an Analytics instance.
     */
    private val analytics by lazy { Analytics() }
    private val alarmDao: AlarmDao = db.alarmDao()

    fun getFeedAdapterItems(alarmId: String): Flow<List<FeedAdapterData>> =
        getFeedItems(alarmId).map {
            // Read on every emission, so each new feed list uses the user state at that moment.
            val user = AppUser.snapshot
            val userToken =
                if (user.isValid) Credentials.basic(user.msisdn, user.token) else return@map emptyList()
            it.map { item ->
                FeedAdapterData(item, item.author.msisdn == user.msisdn, userToken)
            }
        }.flowOn(Dispatchers.Default)

    fun getFeedItems(alarmId: String): Flow<List<FeedItem>> =
        alarmDao.findOneByAlarmIdFlow(alarmId).map { it?.alarmFeed ?: emptyList() }
            .flowOn(Dispatchers.Default)


    suspend fun sendMessage(message: String, alarmId: String): RepositoryResult {
        val requestBuilder = MultipartBody.Builder().let {
            it.setType(MultipartBody.FORM)
        }
        FeedItem().let {
            it.text = message
            gson.toJson(it)
        }.let {
            // The text travels as a JSON-serialised FeedItem in the single form field "feed".
            requestBuilder.addFormDataPart("feed", it)
        }
        analytics.registerAction(MessageSent())

        return sendFeedItem(alarmId, requestBuilder.build())
    }

    suspend fun sendImage(context: Context, uri: Uri, alarmId: String): RepositoryResult {
        val application = context.applicationContext

        val requestBuilder = MultipartBody.Builder().let { it.setType(MultipartBody.FORM) }

        // The part is named "image" with filename "image", and its body is built from the URI with
        // the application context.
        requestBuilder.addFormDataPart("image", "image", UriRequestBody(uri, application))

        analytics.registerAction(ImageSent())
        return sendFeedItem(alarmId, requestBuilder.build())
    }

    private suspend fun sendFeedItem(
        alarmId: String,
        requestBody: RequestBody
    ): RepositoryResult =
        withContext(Dispatchers.IO) {
            try {
                val res = api.sendNewFeedItemSuspend(alarmId, requestBody)
                // The user is checked only after the upload returns; without a valid user the
                // result is NoUserError.
                if (AppUser.snapshot.isValid.not()) return@withContext NoUserError
                val user = AppUser.snapshot
                val token = Credentials.basic(user.msisdn, user.token)
                // A null response body throws here, and the catch below reports it as
                // NetworkError.
                return@withContext SuccessData(
                    FeedAdapterData(
                        res.body()!!,
                        res.body()!!.author.msisdn == user.msisdn,
                        token
                    )
                )
            } catch (ex: Exception) {
                // Rethrown so coroutine cancellation propagates instead of being reported as
                // NetworkError.
                if (ex is CancellationException) throw ex
                return@withContext NetworkError
            }
        }
}
