/*
 * Gives the bar colors as theme attributes plus optional icon-contrast flags, where a null flag
 * follows the system night mode.
 */
package net.ut11.ccmp.blaulicht.utils.ext

import androidx.annotation.AttrRes
import net.ut11.ccmp.blaulicht.R

data class SystemUi(
    @AttrRes val statusBarColor: Int = R.attr.colorSurface,
    @AttrRes val navigationBarColor: Int = R.attr.colorSurface,
    val isStatusBarLight: Boolean? = null,
    val isNavigationBarLight: Boolean? = null
)
