/*
 * One selectable location entry: two display texts plus the map coordinate it stands for.
 */
package net.ut11.ccmp.blaulicht.features.locationselection

import com.google.android.gms.maps.model.LatLng

data class DisplayAddress(
        val id: Long,
        val header: String,
        val address: String,
        val location: LatLng
)
