/*
 * Serializable description of an alarm function with its display order and color pair.
 */
package net.ut11.ccmp.blaulicht.models

import java.io.Serializable

data class AlarmFunction(
    val functionId: String,
    val name: String,
    val order: Int,
    val shortForm: String,
    val backgroundHexColorCode: HexColor,
    val foregroundHexColorCode: HexColor
) : Serializable
