package net.ut11.ccmp.blaulicht.repository

import android.content.Context
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.ut11.ccmp.blaulicht.BlaulichtApp
import net.ut11.ccmp.blaulicht.analytics.Analytics
import net.ut11.ccmp.blaulicht.analytics.actions.CreateAlarm
import net.ut11.ccmp.blaulicht.analytics.actions.CreateInfo
import net.ut11.ccmp.blaulicht.database.BlaulichtDatabase
import net.ut11.ccmp.blaulicht.database.dao.AlarmDao
import net.ut11.ccmp.blaulicht.database.entity.asEntities
import net.ut11.ccmp.blaulicht.features.alarmlist.AlarmListItem
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser
import net.ut11.ccmp.blaulicht.features.sms.SendFamilySms
import net.ut11.ccmp.blaulicht.models.Alarm
import net.ut11.ccmp.blaulicht.models.requests.NewAlarm
import net.ut11.ccmp.blaulicht.network.ApiMethods
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import timber.log.Timber

/**
 * The AlarmRepository communicates with the api ([apiMethods]) and with the [alarmDao].
 *
 * Guidelines:
 * 1) It may make Api calls only through [apiMethods]
 * 2) It may make database changes only through [alarmDao]
 * 3) It should NEVER directly access Adapters, Services, IntentProviders or anything comparable.
 */
class AlarmRepository @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    blaulichtDatabase: BlaulichtDatabase,
    internal val apiMethods: ApiMethods,
    private val gson: Gson,
    internal val familySmsService: SendFamilySms
) {

    internal val analytics: Analytics by lazy {
        Analytics()
    }

    /**
     * Created once per instance, so every loop of this repository passes the same reference and
     * the LoadBalancer can compare it by identity.
     */
    private val weakRef: WeakReference<AlarmRepository> by lazy { WeakReference(this) }

    /**
     * A private database class instance
     */
    internal val alarmDao: AlarmDao = blaulichtDatabase.alarmDao()

    /*
    Pass-Through functions
     */
    fun getAlarmById(alarmId: String): Flow<Alarm> = alarmDao.findOneByAlarmIdFlow(alarmId).mapNotNull { it?.alarm }

    suspend fun findAllAlarmIdsByIsIncoming(isIncoming: Boolean): List<String> = alarmDao.findAllAlarmIdsByIsIncoming(isIncoming)

    /**
     * @return Flow<Boolean> - If there are already alarm items
     */
    fun hasAlarmsFlow(): Flow<Boolean> = alarmDao.hasAlarmsFlow().distinctUntilChanged()

    suspend fun hasAlarmsSuspending(): Boolean = alarmDao.hasAlarmsSuspending()

    fun getPagingSourceForAlarmList(isIncoming: Boolean): Flow<PagingData<AlarmListItem>> {
        // The snapshot is taken once, and every item of this pager is built with it. An invalid
        // user gets an empty list.
        val snapshot = AppUser.snapshot
        return if (snapshot.isValid)
            // Paging requires maxSize to be at least pageSize + 2 * prefetchDistance, here 25 + 50
            // = 75, which the 100 satisfies. The first load fetches two pages (50 items).
            PagingAlarmListFlow(Pager(
                PagingConfig(
                    pageSize = 25,
                    enablePlaceholders = true,
                    initialLoadSize = 25 * 2,
                    maxSize = 25 * 4,
                    prefetchDistance = 25
                )
            ) {
                alarmDao.findPagingSourceForAlarmList(isIncoming)
            }.flow, snapshot)
        else
            flow { emit(PagingData.empty()) }
    }

    /**
     * Get the phone number of the sender of an alarm.
     */
    suspend fun getSenderNumberOfAlarm(alarmId: String): RepositoryResult {
        val senderPhoneNumber = alarmDao.getAlarmColumnById(alarmId)?.alarm?.senderPhoneNumber

        // Failure covers both a missing alarm and an alarm without a sender number.
        return if (senderPhoneNumber != null) {
            SuccessData<String>(senderPhoneNumber)
        } else {
            Failure
        }
    }

    /**
     * Check if an alarm is considered as "active", meaning we can still apply for it.
     */
    internal suspend fun isAlarmActive(alarmId: String): Boolean =
        alarmDao.getAlarmColumnById(alarmId)?.alarm?.isActive ?: false

    /**
     * [apiMethods] execution part
     */
    fun loadDetailsLooping(alarmId: String, delayInMillis: Long): Flow<RepositoryResult> {
        Timber.d("Starting detail loop loading: $weakRef, $alarmId")

        // A new reference is made per call, so each flow is a distinct key in the LoadBalancer.
        // The lambda captures alarmId strongly, so the referent stays reachable while the loop
        // runs.
        val weakAlarmId = WeakReference(alarmId)
        return flow {
            if (!currentCoroutineContext().isActive) {
                return@flow
            }
            if (loadBalancer.tryToLoadWith(weakRef, weakAlarmId)) {
                // The first load runs immediately, and only later ones wait for delayInMillis.
                val loadDetailResult = loadDetail(alarmId)
                // Failed loads are not emitted. They are retried after the next delay.
                if (loadDetailResult is SuccessData<*>) {
                    emit(loadDetailResult)
                }
            }

            delay(delayInMillis)

            while (true) {
                Timber.d("Looping again: $weakRef, $alarmId")
                if (!currentCoroutineContext().isActive) {
                    return@flow
                }

                // Api call
                if (loadBalancer.tryToLoadWith(weakRef, weakAlarmId)) {
                    val loadDetailResult = loadDetail(alarmId)
                    if (loadDetailResult is SuccessData<*>) {
                        emit(loadDetailResult)
                    }
                }

                delay(delayInMillis)
            }
        }.onCompletion {
            // Runs on normal completion, error and cancellation alike, which frees the id for
            // another loop.
            loadBalancer.tryToRemoveLoader(weakRef, weakAlarmId)
        }.flowOn(Dispatchers.Default)
    }

    /**
     * This function relies on the user being logged in with a valid token
     *
     * @param alarmIds    Ids of items that need to get their details loaded/updated
     */
    suspend fun loadDetails(alarmIds: List<String>): List<Deferred<RepositoryResult>> = withContext(Dispatchers.IO) {
        // withContext waits for all its children, so every returned Deferred has already
        // completed. Errors are caught inside loadDetail, so one failure does not cancel the
        // others.
        alarmIds.map { alarmId ->
            async { loadDetail(alarmId) }
        }
    }

    /**
     * This function relies on the user being logged in with a valid token
     *
     * @param alarmId    Id of item that needs to get its details loaded/updated
     */
    suspend fun loadDetail(alarmId: String): RepositoryResult = withContext(Dispatchers.IO) {
        try {
            Timber.d("Starting detail loading.")

            // The result is only returned here and is not written to the database.
            val apiResponse = apiMethods.loadAlarmDetailSuspending(alarmId)
            val alarm = apiResponse.body()

            if (apiResponse.isSuccessful && alarm != null) {

                SuccessData(data = alarm)
            } else {
                NetworkError
            }
        } catch (error: Exception) {
            // Catching Exception would otherwise swallow cancellation and keep the coroutine
            // running. The same applies to the other catch blocks.
            if (error is CancellationException) {
                throw error
            }
            NetworkError
        }
    }

    /**
     * This function relies on the user being logged in with a valid token
     *
     * Suspending.
     *
     * @param newAlarm The NewAlarm instance to use for the new entry!
     * @return [RepositoryResult]
     */
    suspend fun sendNewAlarm(newAlarm: NewAlarm, hasAudio: Boolean): RepositoryResult = withContext(Dispatchers.IO) {
        try {
            val gsonString = gson.toJson(newAlarm)
            val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("alarm", gsonString)

            if (hasAudio) {
                // The recording is read from this fixed file in the external cache dir.
                val mediaFile = File(BlaulichtApp.get().externalCacheDir, "record.m4a")
                multipartBuilder.addFormDataPart(
                    "voice",
                    "voice",
                    mediaFile.asRequestBody("multipart/form".toMediaTypeOrNull())
                )
            }

            // Every type other than "alarm" is counted as info. The action is registered before
            // the request, so it is counted even if sending fails.
            if (newAlarm.alarmType == "alarm") {
                analytics.registerAction(CreateAlarm(newAlarm.alarmCoordinates != null, hasAudio))
            } else {
                analytics.registerAction(CreateInfo(newAlarm.alarmCoordinates != null, hasAudio))
            }

            val apiResponse = apiMethods.sendAlarmSuspending(multipartBuilder.build())

            val alarm = apiResponse.body()
            if (!apiResponse.isSuccessful || alarm == null) {
                NetworkError
            } else {
                // The alarm returned by the server is stored locally, so it appears in the list
                // without a refresh.
                updateAlarms(listOf(alarm))

                Success
            }
        } catch (error: Exception) {
            if (error is CancellationException) throw error
            NetworkError
        }
    }

    /**
     * Updates a list of alarm items with the correct response data from the API.
     *
     * @param alarms list of alarms items to update in the database.
     */
    suspend fun updateAlarms(alarms: List<Alarm>) {
        withContext(Dispatchers.Default) {
            Timber.d("Updating items!")
            alarmDao.insertOrUpdateAlarmsSuspending(alarms.asEntities())
        }
    }

    /**
     * This function relies on the user being logged in with a valid token, since it needs to handle api calls.
     *
     * @param alarmIds    Ids of items that should be deleted on the server
     */
    suspend fun deleteAlarms(alarmIds: List<String>): List<Deferred<RepositoryResult>> = withContext(Dispatchers.IO) {
        alarmIds.map { alarmId ->
            async {
                try {
                    val apiResponse = apiMethods.deleteAlarmSuspending(alarmId)
                    if (apiResponse.isSuccessful) {
                        // The local row is removed only after the server confirms the delete.
                        alarmDao.deleteAlarmsByAlarmIdSuspending(listOf(alarmId))
                        Success
                    } else {
                        NetworkError
                    }
                } catch (error: Exception) {
                    if (error is CancellationException) throw error
                    NetworkError
                }
            }
        }
    }

    /**
     * This function relies on the user being logged in with a valid token, since it needs to handle api calls.
     * this can only be done with an 'active' alarm.
     *
     * Updates the local alarm list right after the api request is done.
     */
    suspend fun requestParticipationAndUpdateAlarm(alarmId: String, answer: String, text: String? = null): RepositoryResult =
        withContext(Dispatchers.IO) {
            try {
                // An alarm missing from the database counts as inactive, and no request is sent.
                if (!isAlarmActive(alarmId)) {
                    return@withContext Failure
                }

                requestParticipationAndUpdate(text, answer, alarmId)
            } catch (error: Exception) {
                if (error is CancellationException) throw error
                NetworkError
            }
        }

    /**
     * Refreshes the locally stored alarm list from the api.
     */
    suspend fun refreshAlarmList(): RepositoryResult {
        return try {
            // The full list is loaded only when nothing is stored yet. Otherwise the shorter
            // incremental list is fetched.
            val response = if (hasAlarmsSuspending()) {
                // Has local data -> update.
                apiMethods.loadAlarmListSuspending()
            } else {
                // Does not have data -> initialize "offset"
                apiMethods.loadFullAlarmListSuspending()
            }

            if (response.isSuccessful && response.body() != null) {
                alarmDao.insertOrUpdateAlarms(response.body()!!.asEntities())
                Success
            } else {
                Failure
            }
        } catch (error: Exception) {
            if (error is CancellationException) {
                throw error
            }
            Failure
        }
    }

    /*
    ## Static cross-repository functions
     */
    private class LoadBalancer {
        private val mutex = Mutex()
        /**
         * Shared by every repository instance through the companion object. It allows at most one
         * polling loop per alarm id, and entries are held weakly so that a stale registration
         * cannot keep a repository alive.
         */
        private val loaderList: MutableList<Pair<WeakReference<AlarmRepository>, WeakReference<String>>> = mutableListOf()

        suspend fun tryToLoadWith(weakRepo: WeakReference<AlarmRepository>, weakAlarmId: WeakReference<String>): Boolean {
            mutex.withLock {
                // Drops entries whose repository or id string has been collected, so a dead loader
                // cannot block its id forever.
                loaderList.filter {
                    it.second.get() == null || it.first.get() == null
                }.also {
                    Timber.d("Sanitizing ${it.size} entries.")
                }.let {
                    loaderList.removeAll(it)
                }

                // Always true for first 'Loop'
                if (loaderList.isEmpty()) {
                    Timber.d("(Empty) Adding loader: $weakRepo, ${weakAlarmId.get()}")
                    loaderList.add(Pair(weakRepo, weakAlarmId))
                    return true
                }

                // Not first loop, so
                else {
                    // WeakReference does not override equals, so this matches by identity. Only
                    // the exact pair handed in by the loop that registered it matches, and a
                    // second loop for the same id is refused even when it comes from the same
                    // repository.
                    if (loaderList.any { it.first == weakRepo && it.second == weakAlarmId }) {
                        Timber.d("Loading with: $weakRepo, $weakAlarmId")
                        return true
                    } else if (loaderList.any { it.second.get() == weakAlarmId.get() }) {
                        Timber.d("Already loading for id: ${weakAlarmId.get()}")
                        return false
                    } else {
                        Timber.d("Adding loader: $weakRepo, ${weakAlarmId.get()}")
                        loaderList.add(Pair(weakRepo, weakAlarmId))
                        return true
                    }
                }
            }
        }

        suspend fun tryToRemoveLoader(weakRepo: WeakReference<AlarmRepository>, weakAlarmId: WeakReference<String>) {
            mutex.withLock {
                val removed = loaderList.removeIf { it.first == weakRepo && it.second == weakAlarmId }

                if (removed) {
                    Timber.d("Removed: $weakRepo, $weakAlarmId")
                } else {
                    Timber.d("Tried to remove: $weakRepo, $weakAlarmId")
                }
            }
        }
    }

    companion object {
        private val loadBalancer = LoadBalancer()
    }
}
