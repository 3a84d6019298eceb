/*
 * Describes each selectable notification mode by its title and explanation strings, its icon
 * drawable, its icon tint color and an integer value. The values 0 to 4 follow declaration order,
 * so reordering the constants leaves each value unchanged but makes it differ from the ordinal.
 */
package net.ut11.ccmp.blaulicht.features.settings.notificationmodes

import net.ut11.ccmp.blaulicht.R

enum class NotificationMode(val titleResId: Int,
                             val descriptionResId: Int,
                             val iconResId: Int,
                             val iconColorResId: Int,
                             val value: Int) {
    LOUD(R.string.settings_loud_mode,
        R.string.settings_loud_mode_explain,
        R.drawable.ic_mode_loud,
        R.color.color_accent, 0),
    SILENT(R.string.settings_silent_mode,
        R.string.settings_silent_mode_explain,
        R.drawable.ic_mode_silent,
        R.color.notification_mode_silent, 1),
    VIBRATION(R.string.settings_vibration_mode,
        R.string.settings_vibration_mode_explain,
        R.drawable.ic_mode_vibration,
        R.color.notification_mode_vibration, 2),
    CUSTOM(R.string.settings_custom_mode,
        R.string.settings_custom_mode_explain,
        R.drawable.ic_mode_custom,
        R.color.notification_mode_custom, 3),
    PHONE(R.string.settings_phone_mode,
        R.string.settings_phone_mode_explain,
        R.drawable.ic_mode_phone,
        R.color.notification_mode_phone, 4);
}
