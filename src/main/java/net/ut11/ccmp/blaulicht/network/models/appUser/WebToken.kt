package net.ut11.ccmp.blaulicht.network.models.appUser

import com.google.gson.annotations.SerializedName

/**
 * Token response decoded by Gson; token stays null if the JSON lacks it.
 */
data class WebToken(
    @SerializedName("token")
    val token: String?
)
