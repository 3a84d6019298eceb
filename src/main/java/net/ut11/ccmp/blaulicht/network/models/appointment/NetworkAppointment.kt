/*
 * Holds an appointment decoded by Gson, where any field may be null. isValid decides whether it is
 * complete enough to become an Appointment entity.
 */
package net.ut11.ccmp.blaulicht.network.models.appointment

import com.google.gson.annotations.SerializedName

data class NetworkAppointment(
    @SerializedName("id")
    val id: String?,

    @SerializedName("customerId")
    val customerId: String?,

    @SerializedName("customerName")
    val customerName: String?,

    @SerializedName("author")
    val author: NetworkAuthor?,

    @SerializedName("infoText")
    val text: String?,

    @SerializedName("type")
    val type: String?,

    @SerializedName("startDate")
    val startDate: String?,

    @SerializedName("alarmCoordinates")
    val location: NetworkLocation?
) {
    /**
     * Ids and customer name only need to be non-null, but text, type, start date and author name
     * must also be non-empty. Location may be absent, but if present it needs both coordinates.
     * For example, lat 48.2 with lon null makes the whole appointment invalid.
     */
    fun isValid() = id != null
            && customerId != null
            && customerName != null
            && !text.isNullOrEmpty()
            && !type.isNullOrEmpty()
            && !startDate.isNullOrEmpty()
            && !author?.name.isNullOrEmpty()
            && (location == null || (location.latitude != null && location.longitude != null))
}
