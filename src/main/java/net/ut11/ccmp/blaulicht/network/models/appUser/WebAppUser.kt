package net.ut11.ccmp.blaulicht.network.models.appUser

import com.google.gson.annotations.SerializedName

/**
 * User payload decoded by Gson; msisdn and name are null when the JSON omits them.
 */
data class WebAppUser(
    @SerializedName("msisdn")
    val msisdn: String?,

    @SerializedName("name")
    val name: String?
)
