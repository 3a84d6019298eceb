/*
 * A serializable point: coordinates plus an icon URL with optional icon size and anchor.
 */
package net.ut11.ccmp.blaulicht.models

import java.io.Serializable

data class PointOfInterest(
    val coordinates: Coordinate,
    val iconUrl: String,
    val iconSize: IconSize?,
    val iconAnchor: IconAnchor?,
) : Serializable
