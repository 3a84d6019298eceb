package net.ut11.ccmp.blaulicht.network.models.appointment

import com.google.gson.annotations.SerializedName

/**
 * Author object nested in an appointment's JSON; name may be null.
 */
data class NetworkAuthor(
    @SerializedName("name")
    val name: String?
)
