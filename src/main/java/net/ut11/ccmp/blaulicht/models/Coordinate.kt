package net.ut11.ccmp.blaulicht.models

import java.io.Serializable

/**
 * Position of a point of interest, read from the JSON keys lat and lon.
 */
data class Coordinate(
    val lat: Double,
    val lon: Double
) : Serializable
