/*
 * Holds the customer availability list for the selection screen and polls the repository from
 * construction until the view model is cleared. Each poll result replaces the LiveData value.
 * Status updates and fetches pass straight to the repository as Completables for the caller to
 * subscribe to.
 */
package net.ut11.ccmp.blaulicht.features.availability.customerselection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import net.ut11.ccmp.blaulicht.database.entity.AvailabilityEntity
import net.ut11.ccmp.blaulicht.models.AvailabilityStatus
import net.ut11.ccmp.blaulicht.repository.AvailabilityRepository

@HiltViewModel
class AvailabilityCustomerSelectionViewModel @Inject constructor(
    private val availabilityRepository: AvailabilityRepository
): ViewModel() {
    private val refreshObserver: Disposable

    init {
        // Reloads the availabilities every five seconds
        refreshObserver = Observable.interval(0, 5, TimeUnit.SECONDS)
            .flatMap {
                availabilityRepository.getAvailabilities()
            }
            .toFlowable(BackpressureStrategy.LATEST)
            .subscribe {
                // Uses postValue because interval ticks arrive off the main thread.
                _availabilities.postValue(it)
            }
    }

    /**
     * Starts empty rather than null, so the fragment's lookup has a list before the first load.
     */
    private val _availabilities = MutableLiveData<List<AvailabilityEntity>>(emptyList())
    val availabilities: LiveData<List<AvailabilityEntity>> = _availabilities

    override fun onCleared() {
        // Stops the polling so the repository is not queried once the view model is gone.
        refreshObserver.dispose()
        super.onCleared()
    }

    fun fetchAvailabilities(): Completable {
        return availabilityRepository.fetchAvailabilities()
    }

    fun setAvailabilityStatus(
        customerId: String,
        availabilityStatus: AvailabilityStatus
    ): Completable {
        return availabilityRepository.updateAvailabilityStatus(customerId, availabilityStatus)
    }
}
