/*
 * Exposes one customer's availability record from AvailabilityRepository as LiveData and keeps an
 * editable copy of its advanced settings beside it. The customer id comes from saved state, or
 * else from the first configured customer, and is pushed into a BehaviorSubject in init; a
 * switchMap on that subject drives every read stream. The settings change set merges stored
 * settings with user edits, and isSettingsChanged compares the newest of each. Writes read the
 * current id from the subject and return an error Completable when there is none.
 */
package net.ut11.ccmp.blaulicht.features.availability

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.toLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import net.ut11.ccmp.blaulicht.database.entity.AvailabilityAdvancedSettingsEntity
import net.ut11.ccmp.blaulicht.database.entity.AvailabilityEntity
import net.ut11.ccmp.blaulicht.database.entity.asDto
import net.ut11.ccmp.blaulicht.features.settings.settings.BlaulichtSettings
import net.ut11.ccmp.blaulicht.models.AvailabilityStatus
import net.ut11.ccmp.blaulicht.repository.AvailabilityRepository

const val ARG_CUSTOMER_ID = "CUSTOMER_ID"

@HiltViewModel
class AvailabilityDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val availabilityRepository: AvailabilityRepository,
    blaulichtSettings: BlaulichtSettings
) : ViewModel() {

    private val customers = blaulichtSettings.settings.customerParticipationData
    /**
     * With no argument, at least one customer must be configured, because first() throws on an
     * empty list.
     */
    val customerId = savedStateHandle.get<String>(ARG_CUSTOMER_ID)
        ?: customers.first().customerNumber

    private val _customerId: BehaviorSubject<String> = BehaviorSubject.create()

    /**
     * distinctUntilChanged keeps a repeated id from restarting the repository stream, and
     * switchMap drops the previous customer's stream when the id changes.
     */
    private val availabilityDataFlowable: Flowable<AvailabilityEntity> = _customerId
        .distinctUntilChanged()
        .switchMap { availabilityRepository.getAvailability(it) }
        .toFlowable(BackpressureStrategy.LATEST)

    val availabilityData: LiveData<AvailabilityEntity> = (
        availabilityDataFlowable
    ).toLiveData()

    private val availabilitySettingsChangeSetSubject: BehaviorSubject<AvailabilityAdvancedSettingsEntity> = BehaviorSubject.create()

    val availabilitySettingsChangeSet: LiveData<AvailabilityAdvancedSettingsEntity> = (
        availabilityDataFlowable.map { it.advancedSettings }
            .mergeWith(availabilitySettingsChangeSetSubject.toFlowable(BackpressureStrategy.LATEST))
    ).toLiveData()

    /**
     * combineLatest emits only after both sources have emitted, so this stays empty until the
     * first edit; stored A with edit B gives true, and resetting to A gives false.
     */
    val isSettingsChanged: LiveData<Boolean> = (
        availabilityDataFlowable.map { it.advancedSettings }.combineLatest(
            availabilitySettingsChangeSetSubject.toFlowable(BackpressureStrategy.LATEST)
        ).map { it.first != it.second }
            .distinctUntilChanged()
    ).toLiveData()

    init {
        setCustomerId(customerId)
    }

    private fun setCustomerId(customerId: String) {
        _customerId.onNext(customerId)
    }

    fun fetchAvailability(): Completable = withCustomerId {
        availabilityRepository.fetchAvailability(it)
    }

    fun setAvailabilityStatus(status: AvailabilityStatus) = withCustomerId {
        availabilityRepository.updateAvailabilityStatus(it, status)
    }

    fun updateAvailabilitySettingsChangeSet(newValue: AvailabilityAdvancedSettingsEntity) {
        // emit only if changed
        if (newValue != availabilitySettingsChangeSet.value) {
            availabilitySettingsChangeSetSubject.onNext(newValue)
        }
    }

    fun resetAvailabilitySettingsChangeSet() {
        // Does nothing until availabilityData holds a value.
        availabilityData.value?.let {
            updateAvailabilitySettingsChangeSet(it.advancedSettings)
        }
    }

    fun saveAvailabilitySettings() = withCustomerId {
        // The change set must already hold a value, since !! throws otherwise.
        availabilityRepository.updateAvailabilitySettings(it, availabilitySettingsChangeSet.value!!.asDto())
    }

    /**
     * Failures come back as an error Completable rather than a thrown exception, so they reach the
     * subscriber.
     */
    private fun withCustomerId(predicate: (customerId: String) -> Completable): Completable {
        val customerId = _customerId.value
        return if (customerId != null)
            predicate(customerId)
        else
            Completable.error(IllegalStateException("customerId is null"))
    }
}
