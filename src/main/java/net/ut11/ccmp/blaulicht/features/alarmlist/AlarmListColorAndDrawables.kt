/*
 * Holds a color int and a drawable resource id for an alarm type, built by the companion factory
 * below.
 */
package net.ut11.ccmp.blaulicht.features.alarmlist

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import net.ut11.ccmp.blaulicht.features.settings.preferences.AlarmTypeUiHelper

data class AlarmListColorAndDrawables(@get:ColorInt val typeColor: Int, @get:DrawableRes val typeImage: Int) {
    companion object {
        /**
         * Looks up the color and the image with the same isInfo flag, so both describe one type.
         */
        fun getForType(isInfo: Boolean): AlarmListColorAndDrawables {
            return AlarmListColorAndDrawables(
                AlarmTypeUiHelper.getAlarmTypeColor(isInfo),
                AlarmTypeUiHelper.getAlarmTypeImage(isInfo)
            )
        }
    }
}
