/*
 * Analytics event for a settings change that turns a key and a value into info text. Some keys are
 * printed under a different label, and for ui_mode and notification_mode an Int value is mapped to
 * a name. For example, notification_mode with the value 2 gives "notification_mode: vibration".
 * Any other key prints as "key: value".
 */
package net.ut11.ccmp.blaulicht.analytics.actions

class SettingsChange<T>(val key:String, value: T) : Action() {
    override val category="settings_android"
    override val info= convert(key, value)

    private fun convert(key: String, value: T): String {
        // A value that is not an Int becomes null here, so those two keys fall through to their
        // "undefined" labels.
        val mode = value as? Int
        return when(key){
            "ui_mode" -> {
                val lightMode = when(mode){
                    0 -> "system"
                    1 -> "light"
                    2 -> "dark"
                    else -> "undefined ui"
                }
                "$key: $lightMode"
            }
            "wants_recommended_permissions" -> "sms_alarm_enabled: $value"
            "audio_alert_immediately" -> "tts_active: $value"
            "notification_mode" -> {
                val alertMode = when(mode){
                    0 -> "loud"
                    1 -> "silent"
                    2 -> "vibration"
                    3 -> "custom"
                    4 -> "phone"
                    else -> "undefined mode"
                }
                "$key: $alertMode"
            }
            "respect_external_devices" -> "safe_hearing: $value"
            else -> "$key: $value"
        }
    }
}
