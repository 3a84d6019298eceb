/*
 * Keeps per-customer availability records in a local database in step with the server API and
 * derives one status color from them. Reads come straight from the DAO, either as Rx streams
 * subscribed on the IO scheduler and delivered on the main thread, as blocking calls, or as a
 * Flow. Every Rx write sends a request to the API, stores the returned availability in the DAO and
 * then refreshes the home-screen widget. Period changes first read the stored entity, edit its
 * period lists, then send both full lists back to the server.
 */
package net.ut11.ccmp.blaulicht.repository

import androidx.annotation.ColorRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.isActive
import net.ut11.ccmp.blaulicht.BlaulichtApp
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.database.BlaulichtDatabase
import net.ut11.ccmp.blaulicht.database.entity.AvailabilityEntity
import net.ut11.ccmp.blaulicht.database.entity.AvailabilityFixedPeriodEntity
import net.ut11.ccmp.blaulicht.database.entity.AvailabilityRecurringPeriodEntity
import net.ut11.ccmp.blaulicht.database.entity.asDtos
import net.ut11.ccmp.blaulicht.database.entity.asDtosAvailabilityRecurringPeriodEntity
import net.ut11.ccmp.blaulicht.database.entity.asEntities
import net.ut11.ccmp.blaulicht.database.entity.asEntity
import net.ut11.ccmp.blaulicht.extensionfunctions.NextAvailabilityStatus
import net.ut11.ccmp.blaulicht.extensionfunctions.calculateAvailability
import net.ut11.ccmp.blaulicht.features.widget.AvailabilityWidgetProvider
import net.ut11.ccmp.blaulicht.models.AvailabilityAdvancedSettings
import net.ut11.ccmp.blaulicht.models.AvailabilityStatus
import net.ut11.ccmp.blaulicht.models.UpdateAvailabilityPeriodsRequest
import net.ut11.ccmp.blaulicht.models.UpdateAvailabilityStatusRequest
import net.ut11.ccmp.blaulicht.models.AvailabilityResponse
import net.ut11.ccmp.blaulicht.network.ApiMethods

class AvailabilityRepository @Inject constructor(
    private val apiMethods: ApiMethods,
    blaulichtDatabase: BlaulichtDatabase
) {

    private val availabilityDao = blaulichtDatabase.availabilityDao()

    fun getAvailabilities(): Observable<List<AvailabilityEntity>> =
        availabilityDao
            .findAll()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun getAvailabilitiesSync() =
        availabilityDao.findAllSync()

    fun getAvailability(customerId: String): Observable<AvailabilityEntity> =
        availabilityDao
            .findOneByCustomerNumber(customerId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun getAvailabilitySync(customerId: String) =
        availabilityDao.findOneByCustomerNumberSync(customerId)

    /**
     * Merges two sources: a database Flow that emits whenever stored rows change, and a timer loop
     * that recomputes when a status is due to switch. The merged stream runs on IO, and
     * distinctUntilChanged drops a color equal to the last one, since both sources often produce
     * the same value.
     */
    fun getCurrentlyActiveAvailabilityColor(): LiveData<Int> {
        val flowFromDatabase = flow {
            availabilityDao.findAllAsFlow().collect {
                emit(getCurrentlyActiveAvailabilityColor(it.map { availability ->
                    availability.calculateAvailability()
                }))
            }
        }

        // Periodically recalculates the color, waiting until the next status change (or 30 s if none is known)
        val flowFromRecalculation = flow {
            // The loop ends only when the collecting coroutine is cancelled; delay is the
            // suspension point where that cancellation takes effect.
            while (coroutineContext.isActive) {
                val availabilities = availabilityDao.findAllSync()
                val calculatedAvailability = availabilities.map { entity ->
                    entity.calculateAvailability()
                }

                val color = getCurrentlyActiveAvailabilityColor(calculatedAvailability)
                val nextTimeToUpdate = getAvailabilityUpdateDelay(calculatedAvailability)

                emit(color)

                // For example, if the earliest next status starts in two minutes, the wait is
                // 120000 ms. If that start time has already passed, the value is negative, delay
                // returns at once and the color is recomputed immediately.
                delay(if (nextTimeToUpdate != -1L) nextTimeToUpdate else 30 * 1000)
            }
        }

        return merge(flowFromRecalculation, flowFromDatabase)
            .flowOn(Dispatchers.IO)
            .asLiveData()
            .distinctUntilChanged()
    }

    /**
     * Takes the earliest start date of any pending next status across all customers and returns
     * the milliseconds from now until then, or -1 when no customer has a next status.
     */
    private fun getAvailabilityUpdateDelay(availabilities: List<Pair<AvailabilityStatus, NextAvailabilityStatus?>>): Long {
        return availabilities
            .mapNotNull { (_, nextStatus) -> nextStatus?.startDate }
            .minOrNull()
            ?.let { it.toEpochMilli() - Date().time } ?: -1L
    }

    /**
     * Returns the color of the current availability state. If there are no states or the active states differ, white is returned.
     */
    @ColorRes
    internal fun getCurrentlyActiveAvailabilityColor(availabilities: List<Pair<AvailabilityStatus, NextAvailabilityStatus?>>): Int {
        // With no stored availabilities there is no state to show, so the neutral color is used.
        if (availabilities.isEmpty()) {
            return android.R.color.white
        }

        if (availabilities.size == 1) {
            return getCurrentlyActiveAvailabilityColorForEntity(availabilities.first())
        }

        // Collects the distinct colors. Two AVAILABLE entries give a set of one, so the yes color
        // is returned; AVAILABLE plus CONDITIONALLY_AVAILABLE give two colors, so the result falls
        // back to white.
        val colorSet = availabilities.fold(mutableSetOf<Int>()) { acc, entity ->
            acc.add(getCurrentlyActiveAvailabilityColorForEntity(entity))
            acc
        }

        return if (colorSet.size == 1) {
            colorSet.first()
        } else {
            android.R.color.white
        }
    }

    @ColorRes
    private fun getCurrentlyActiveAvailabilityColorForEntity(availabilities: Pair<AvailabilityStatus, NextAvailabilityStatus?>): Int =
        when (availabilities.first) {
            AvailabilityStatus.AVAILABLE -> R.color.response_yes_color
            AvailabilityStatus.CONDITIONALLY_AVAILABLE -> R.color.response_unknown_color
            else -> R.color.response_no_color
        }

    /**
     * Replaces all stored availabilities with the server's list through clearAndSave, so rows the
     * server no longer returns are removed.
     */
    fun fetchAvailabilities(): Completable =
        apiMethods.getAvailabilitySettings().map { it.availabilities }.processAndIgnoreElements()

    /**
     * Saves only this customer's returned availability and leaves other stored customers
     * untouched.
     */
    fun fetchAvailability(customerId: String): Completable =
        apiMethods.getAvailabilitySettings(customerId).processAndIgnoreElement()

    fun updateAvailabilityStatus(customerId: String, status: AvailabilityStatus): Completable =
        apiMethods
            .updateAvailabilityStatus(customerId, UpdateAvailabilityStatusRequest(status))
            .processAndIgnoreElement()

    fun updateAvailabilitySettings(customerId: String, settings: AvailabilityAdvancedSettings) =
        apiMethods
            .updateAvailabilitySettings(customerId, settings)
            .processAndIgnoreElement()

    fun addPeriod(customerId: String, period: AvailabilityFixedPeriodEntity): Completable =
        modifyPeriods(customerId, newFixedPeriods = listOf(period))

    fun addPeriod(customerId: String, period: AvailabilityRecurringPeriodEntity): Completable =
        modifyPeriods(customerId, newRecurringPeriods = listOf(period))

    fun deletePeriod(customerId: String, period: AvailabilityFixedPeriodEntity): Completable =
        modifyPeriods(customerId, oldFixedPeriods = listOf(period))

    fun deletePeriod(customerId: String, period: AvailabilityRecurringPeriodEntity): Completable =
        modifyPeriods(customerId, oldRecurringPeriods = listOf(period))

    /**
     * Changes a fixed period
     */
    fun editPeriod(customerId: String, oldPeriod: AvailabilityFixedPeriodEntity, newPeriod: AvailabilityFixedPeriodEntity): Completable =
        modifyPeriods(customerId, oldFixedPeriods = listOf(oldPeriod), newFixedPeriods = listOf(newPeriod))

    /**
     * Changes a recurring period
     */
    fun editPeriod(customerId: String, oldPeriod: AvailabilityRecurringPeriodEntity, newPeriod: AvailabilityRecurringPeriodEntity): Completable =
        modifyPeriods(customerId, oldRecurringPeriods = listOf(oldPeriod), newRecurringPeriods = listOf(newPeriod))

    /**
     * Coroutine counterpart of fetchAvailabilities that reports the outcome as a result instead of
     * an error. Unlike the Rx path, it does not refresh the widget.
     */
    suspend fun fetchAvailabilitiesSuspending(): RepositoryResult {
        return try {
            val result = apiMethods.getAvailabilitySettingsSuspending()

            // An unsuccessful response or an empty body returns Failure and leaves the
            // stored availabilities unchanged.
            if (result.isSuccessful && result.body() != null) {
                availabilityDao.clearAndSaveSuspending(result.body()!!.availabilities.map { it.asEntity() })
                Success
            } else {
                Failure
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so that cancelling the caller's coroutine still stops it,
            // instead of being turned into Failure.
            if (e is CancellationException) {
                throw e
            } else {
                Failure
            }
        }
    }

    /**
     * Reads the first stored list, using an empty list if the stream completes without emitting.
     * The network is called only when that list is empty; otherwise the Completable finishes with
     * no request.
     */
    fun fetchAvailabilitiesIfNotLocal(): Completable = getAvailabilities()
        .first(listOf())
        .filter { it.isEmpty() }
        .flatMapCompletable { fetchAvailabilities() }

    /**
     * Builds the complete replacement lists that updateAvailabilityPeriods sends. firstOrError
     * fails if the customer's stream completes without emitting a stored entity.
     */
    private fun modifyPeriods(
        customerId: String,
        oldRecurringPeriods: List<AvailabilityRecurringPeriodEntity> = listOf(),
        newRecurringPeriods: List<AvailabilityRecurringPeriodEntity> = listOf(),
        oldFixedPeriods: List<AvailabilityFixedPeriodEntity> = listOf(),
        newFixedPeriods: List<AvailabilityFixedPeriodEntity> = listOf()
    ): Completable = getAvailability(customerId)
        .firstOrError()
        .map {
            val recurringPeriods = it.recurringPeriods
                .toMutableList()
                .apply {
                    // remove drops only the first equal element, and a period not in the list is
                    // ignored. Removals run before additions, so an edit whose new period equals
                    // the old one still leaves it in place.
                    oldRecurringPeriods.forEach(::remove)
                    addAll(newRecurringPeriods)
                }
                .asDtosAvailabilityRecurringPeriodEntity()

            val fixedPeriods = it.fixedPeriods
                .toMutableList()
                .apply {
                    oldFixedPeriods.forEach(::remove)
                    addAll(newFixedPeriods)
                }
                .asDtos()

            UpdateAvailabilityPeriodsRequest(recurringPeriods, fixedPeriods)
        }
        .flatMapCompletable {
            updateAvailabilityPeriods(customerId, it)
        }


    /**
     * The server's response is stored by processAndIgnoreElement, so the local record reflects
     * what the server accepted rather than the locally built lists.
     */
    private fun updateAvailabilityPeriods(customerId: String, periods: UpdateAvailabilityPeriodsRequest) =
        apiMethods
            .updateAvailabilityPeriods(customerId, periods)
            .processAndIgnoreElement()

    /**
     * subscribeOn makes the doOnSuccess database write run on the IO scheduler, before results
     * move to the main thread.
     */
    private fun Single<List<AvailabilityResponse>>.processAndIgnoreElements() =
        doOnSuccess { availabilityDao.clearAndSave(it.asEntities()) }.completeInBackground()

    private fun Single<AvailabilityResponse>.processAndIgnoreElement() =
        doOnSuccess { availabilityDao.save(listOf(it.asEntity())) }.completeInBackground()

    /**
     * Drops the emitted value so callers only see completion or error. doFinally refreshes the
     * widget after success, after error and on disposal.
     */
    private fun <T> Single<T>.completeInBackground(): Completable =
        subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .ignoreElement()
            .doFinally {
                AvailabilityWidgetProvider.refresh(BlaulichtApp.get().applicationContext)
            }
}
