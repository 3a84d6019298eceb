package net.ut11.ccmp.blaulicht.models

import java.io.Serializable

/**
 * An alarm group of a customer, read from the JSON keys name and code. Serializable because Alarm
 * is stored and handed on with Java serialization.
 */
data class AlarmGroup(
    val name: String,
    val code: String
) : Serializable
