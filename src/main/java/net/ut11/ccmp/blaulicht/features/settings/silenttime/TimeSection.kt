/*
 * A SilentTimeData entry that holds only a string-resource title.
 */
package net.ut11.ccmp.blaulicht.features.settings.silenttime

import androidx.annotation.StringRes

data class TimeSection(@StringRes val title: Int) : SilentTimeData()
