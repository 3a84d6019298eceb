package net.ut11.ccmp.blaulicht.newalarm

import android.location.Address
import android.location.Geocoder
import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the phone's geocoder service, as the host offers it. Robolectric's ShadowGeocoder answers
 * only the listener form of a name lookup, while the app calls the blocking form, which on SDK 33+ runs
 * through the listener form with a search box; this shadow answers both forms from [places]: a name lookup
 * finds the places whose address lines contain the name (inside the box, when one is given), a point lookup
 * the nearest place, delivered later as the system service does.
 */
@Implements(Geocoder::class)
class HostGeocoder {
    companion object {
        /** The places this phone's geocoder knows. */
        @Volatile
        var places: List<Address> = emptyList()
    }

    @Implementation(minSdk = 33)
    fun getFromLocationName(
        name: String, maxResults: Int, lowerLeftLatitude: Double, lowerLeftLongitude: Double,
        upperRightLatitude: Double, upperRightLongitude: Double, listener: Geocoder.GeocodeListener,
    ) {
        val bounded = lowerLeftLatitude != 0.0 || lowerLeftLongitude != 0.0 || upperRightLatitude != 0.0 || upperRightLongitude != 0.0
        listener.onGeocode(places.filter { place ->
            (0..place.maxAddressLineIndex).any { place.getAddressLine(it).contains(name, ignoreCase = true) } &&
                (!bounded || place.latitude in lowerLeftLatitude..upperRightLatitude &&
                    place.longitude in lowerLeftLongitude..upperRightLongitude)
        }.take(maxResults))
    }

    @Implementation(minSdk = 33)
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int, listener: Geocoder.GeocodeListener) {
        val nearest = places.sortedBy { (it.latitude - latitude) * (it.latitude - latitude) + (it.longitude - longitude) * (it.longitude - longitude) }
        Handler(Looper.getMainLooper()).post { listener.onGeocode(nearest.take(maxResults)) }
    }
}
