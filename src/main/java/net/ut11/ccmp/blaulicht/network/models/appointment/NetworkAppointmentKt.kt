/*
 * Converts a decoded appointment, with its author and location, into database entities, dropping
 * appointments that are incomplete.
 */
@file:JvmName("NetworkAppointmentKt")

package net.ut11.ccmp.blaulicht.network.models.appointment

import net.ut11.ccmp.blaulicht.database.entity.Appointment
import net.ut11.ccmp.blaulicht.database.entity.Author
import net.ut11.ccmp.blaulicht.database.entity.Location

/**
 * Returns null when isValid fails. Past that check the !! assertions cannot throw, since isValid
 * already checked each of these fields, including the author name and both location coordinates.
 */
fun NetworkAppointment.toAppModel(): Appointment? {
    if (!isValid()) {
        return null
    }

    return Appointment(
        id = id!!,
        customerId = customerId!!,
        customerName = customerName!!,
        author = author!!.toAppModel(),
        text = text!!,
        type = type!!,
        startDate = startDate!!,
        location = location?.toAppModel()
    )
}

/**
 * Throws if name is null, so callers must check it first, as isValid does.
 */
fun NetworkAuthor.toAppModel() = Author(
    name = name!!
)

fun NetworkLocation.toAppModel() = Location(
    latitude = latitude!!,
    longitude = longitude!!
)
