/*
 * Pairs a hex color string with its Android color integer, which is parsed from the string unless
 * given.
 */
package net.ut11.ccmp.blaulicht.models

import android.graphics.Color
import java.io.Serializable

data class HexColor(
    val hex: String,
    val color: Int = Color.parseColor(hex),
) : Serializable {
    /**
     * Masking drops the alpha byte, so 0xFF112233 becomes "#112233".
     */
    constructor(color: Int) : this(String.format("#%06X", (0xFFFFFF and color)), color)

    companion object {
        val WHITE = HexColor("#ffffff", Color.WHITE)
    }
}
