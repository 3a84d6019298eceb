/*
 * Holds fixed integer constants; LATEST is a field, not a compile-time constant.
 */
package net.ut11.ccmp.blaulicht

object ApiConfig {
    const val V2 = 40
    const val V3 = 255
    @JvmField
    val LATEST = 3218
}
