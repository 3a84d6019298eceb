package net.ut11.ccmp.blaulicht.network.models.appointment

import com.google.gson.annotations.SerializedName

/**
 * Coordinates read from the JSON keys lat and lon; either may be null.
 */
data class NetworkLocation(
    @SerializedName("lat")
    val latitude: Double?,

    @SerializedName("lon")
    val longitude: Double?
)
