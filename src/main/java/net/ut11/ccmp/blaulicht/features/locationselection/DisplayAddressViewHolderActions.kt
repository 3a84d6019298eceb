/*
 * A callback that receives the coordinates of the address row the user tapped.
 */
package net.ut11.ccmp.blaulicht.features.locationselection

import com.google.android.gms.maps.model.LatLng

interface DisplayAddressViewHolderActions {

    fun onClick(location: LatLng)
}
