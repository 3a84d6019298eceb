package net.ut11.ccmp.blaulicht.models

import java.io.Serializable

/**
 * Size of a point-of-interest icon in pixels, read from the JSON keys width and height.
 */
data class IconSize(
    val width: Int,
    val height: Int
) : Serializable
