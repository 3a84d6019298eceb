/*
 * Backs a map screen for picking a location. A tapped map position is turned into an address by
 * reverse geocoding, and typed text is turned into a list of candidate addresses by forward
 * geocoding. The chosen address and a loading flag live in the SavedStateHandle and are exposed as
 * StateFlows. The current address also yields a search box that limits text searches to its
 * surroundings. Each lookup kind keeps its own job, and starting a new lookup cancels the running
 * one of the same kind.
 */
package net.ut11.ccmp.blaulicht.features.locationselection

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Build
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import net.ut11.ccmp.blaulicht.models.GeoLocation
import timber.log.Timber
import java.util.concurrent.CancellationException

private const val SSH_ADDRESS = "ssh-address"

private const val SSH_LOADING = "ssh-loading"

@HiltViewModel
class LocationSelectionMapViewModel @Inject constructor(
	@ApplicationContext applicationContext: Context,
	private val savedStateHandle: SavedStateHandle,
) : ViewModel() {
	private val geoCoder = Geocoder(applicationContext)

	/**
	 * Holds the latest text search so that the next call or a clear can cancel it.
	 */
	private var geoCodeInputJob: Job? = null
	private var calculateAddressJob: Job? = null

	val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(applicationContext)

	val address = savedStateHandle.getStateFlow<Address?>(SSH_ADDRESS, null)

	val loading = savedStateHandle.getStateFlow(SSH_LOADING, false)

	/**
	 * Is null until an address has been set; because mapNotNull skips null addresses, a later null
	 * keeps the previous box.
	 */
	private val searchBounds = address.mapNotNull { address ->
		address?.let {
			GeoLocation.fromDegrees(it.latitude, it.longitude)
				.boundingCoordinates(200.0, 6371.01)
				.toList()
		}
	}.flowOn(Dispatchers.IO).stateIn(viewModelScope, SharingStarted.Eagerly, null)

	private val _resultList = MutableStateFlow<List<DisplayAddress>>(emptyList())
	val resultList = _resultList.asStateFlow()

	/**
	 * Resets the loading flag itself, since a cancelled search rethrows before it would reset the
	 * flag.
	 */
	fun clearResultListAndCancelRunningGeocodeInputJob() {
		_resultList.value = emptyList()
		geoCodeInputJob?.cancel()
		isLoading(false)
	}

	fun geoCodeTextInput(input: String) {
		geoCodeInputJob?.cancel()

		geoCodeInputJob = viewModelScope.launch(Dispatchers.IO) {
			isLoading(true)
			try {
				// A set drops results that compare equal.
				val addresses = mutableSetOf<Address>()

				// A StateFlow always holds a value, so this returns at once, and a null or empty
				// box falls back to an unbounded search.
				val bounds = searchBounds.firstOrNull()
				@Suppress("DEPRECATION")
				val found = if (!bounds.isNullOrEmpty()) {
					// Uses the first two box entries as the corners and asks for at most 6
					// matches.
					geoCoder.getFromLocationName(
						input,
						6,
						bounds[0].latitudeInDegrees,
						bounds[0].longitudeInDegrees,
						bounds[1].latitudeInDegrees,
						bounds[1].longitudeInDegrees
					)
				} else {
					geoCoder.getFromLocationName(input, 6)
				}
				found?.let { addresses.addAll(it) }
				ensureActive()
				var lastCountryName: String? = null
				// Sorting by country groups the results, so the label logic below works: countries
				// AT, AT, DE give the labels "AT", "", "DE".
				val newList =
					addresses.sortedWith { address1, address2 ->
						ensureActive()
						compareValues(
							address1.countryName,
							address2.countryName
						)
					}.map { address ->
						ensureActive()
						DisplayAddress(
							address.hashCode().toLong(),
							// the country name is only shown for the first address of each country
							address.countryName.orEmpty().let {
								if (lastCountryName == null || lastCountryName != it) {
									lastCountryName = it
									it
								} else {
									""
								}
							},
							(0..address.maxAddressLineIndex).joinToString(
								separator = "\n",
							) {
								address.getAddressLine(it)
							},
							LatLng(address.latitude, address.longitude),
						)
					}
				ensureActive()
				_resultList.value = newList
				isLoading(false)
			} catch (e: Exception) {
				Timber.e(e)
				// Cancellation is rethrown so the job stops without clearing the loading flag that
				// a newer job may already have set.
				if (e is CancellationException) throw CancellationException()
				isLoading(false)
			}
		}
	}

	fun updateAddress(address: Address) {
		savedStateHandle[SSH_ADDRESS] = address
	}

	private fun isLoading(b: Boolean) {
		savedStateHandle[SSH_LOADING] = b
	}

	fun calculateAddress(latLong: LatLng) {
		calculateAddressJob?.cancel()
		Timber.d("Stating new look up job.")
		calculateAddressJob = viewModelScope.launch(Dispatchers.IO) {
			isLoading(true)
			try {
				// On Android 13 and newer the result arrives in a listener that can run after this
				// coroutine ends, so the job check inside it, not cancellation, filters out stale
				// results.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					geoCoder.getFromLocation(
						latLong.latitude,
						latLong.longitude,
						1,
					) {
						// results of an outdated lookup are dropped
						if (calculateAddressJob != this@launch) {
							Timber.d("New job in place - skipping results.")
							return@getFromLocation
						}
						it.firstOrNull()?.let { updateAddress(it) }
						isLoading(false)
					}
				} else {
					@Suppress("DEPRECATION")
					val fromLocation = geoCoder.getFromLocation(
						latLong.latitude,
						latLong.longitude,
						1,
					)
					// Drops the result if a newer lookup has cancelled this job during the
					// blocking call.
					ensureActive()
					fromLocation?.firstOrNull()?.let { updateAddress(it) }
					isLoading(false)
				}
			} catch (e: Exception) {
				Timber.e(e)
				if (e is CancellationException) throw CancellationException()
				isLoading(false)
			}
		}
	}
}
