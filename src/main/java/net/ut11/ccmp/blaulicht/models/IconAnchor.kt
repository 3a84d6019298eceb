package net.ut11.ccmp.blaulicht.models

import java.io.Serializable

/**
 * Pixel of the icon that sits on the point's position, read from the JSON keys x and y.
 */
data class IconAnchor(
    val x: Int,
    val y: Int
) : Serializable
