/*
 * Stores alarm and information notification preferences in a PreferenceDataStore and works out
 * effective playback behaviour from the stored notification mode, the device ringer state and
 * connected audio outputs. An instance built with an alarm flag captures, once during
 * construction, whether a silent time is active and, for customers with the availability feature,
 * the user's availability. These snapshots can turn the mode returned by getNotificationMode into
 * SILENT or VIBRATION, and most getters branch on that mode, so sounds, volumes, vibration,
 * popups, flashlight and brightness follow from the snapshots and the stored mode together.
 * Instances come from the companion factories: one shared, lazily created instance without alarm
 * context, or a fresh one per alarm or per custom data store. Setters write straight to the data
 * store, and setting the mode also refreshes the app widget unless the caller opts out.
 */
package net.ut11.ccmp.blaulicht.features.settings.preferences

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import androidx.preference.PreferenceDataStore
import java.io.File
import java.net.URLDecoder
import java.util.Calendar
import net.ut11.ccmp.blaulicht.BlaulichtApp
import net.ut11.ccmp.blaulicht.database.entity.AvailabilityEntity
import net.ut11.ccmp.blaulicht.extensionfunctions.calculateAvailability
import net.ut11.ccmp.blaulicht.features.alarmnotification.model.VibrationSettings
import net.ut11.ccmp.blaulicht.features.settings.notificationmodes.NotificationMode
import net.ut11.ccmp.blaulicht.features.settings.silenttime.SilentTime
import net.ut11.ccmp.blaulicht.features.settings.silenttime.TimeOfDay
import net.ut11.ccmp.blaulicht.features.settings.uimode.UiMode
import net.ut11.ccmp.blaulicht.features.widget.NotificationModeChangedReceiver
import net.ut11.ccmp.blaulicht.models.AvailabilityStatus
import net.ut11.ccmp.blaulicht.models.CustomerFeature
import net.ut11.ccmp.blaulicht.repository.AvailabilityRepository
import timber.log.Timber

/**
 * customerId and isAlarm stay null for plain settings access; a non-null isAlarm is what enables
 * the snapshots taken in init.
 */
class BlaulichtModeAndGeneralPreferences private constructor(
    private val applicationContext: Context,
    private val dataStore: PreferenceDataStore,
    private var customerId: String?,
    private var isAlarm: Boolean?,
) {

    /**
     * Set only during init when both isAlarm and customerId are non-null, and left null when no
     * availability is found; a null snapshot never silences an alarm or hides a popup.
     */
    private var snapShotAvailability: AvailabilityEntity? = null
    /**
     * Stays null without alarm context; silentTimeIsSilent treats null the same as false.
     */
    private var snapShotIsSilentTime:Boolean? = null

    /**
     * Lazy, so the system service is fetched only when a getter first needs ringer state, stream
     * volumes or output devices.
     */
    private val audioManager: AudioManager by lazy {
        applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    init {
        // A missing mode key means no preferences were written yet, so all defaults are stored.
        // This must run before the snapshots because isSilentTime reads the silent time that
        // setDefaultSettings writes.
        if (dataStore.getInt(Keys.PREFERENCE_NOTIFICATION_MODE, -1) == -1) setDefaultSettings()

        // The availability snapshot needs a customer id, but the silent time snapshot does not, so
        // an instance with isAlarm false still checks silent times.
        if (isAlarm != null && customerId != null) setAvailabilitySnapShot()
        if (isAlarm != null) setSilentTimeSnapShot()
    }

    /**
     * Overwrites every stored choice with its default, and setNotificationMode here also refreshes
     * the app widget.
     */
    fun setDefaultSettings() {
        uiMode = DefaultValues.DEFAULT_UI_MODE
        setProfileName(DefaultValues.DEFAULT_PROFILE_NAME)
        setNotificationMode(DefaultValues.DEFAULT_NOTIFICATION_MODE)
        setNotificationSound(DefaultValues.DEFAULT_NOTIFICATION_SOUND_FILE_URI)
        setInformationSound(DefaultValues.DEFAULT_INFORMATION_SOUND_FILE_URI)
        setShowAlarmPopup(DefaultValues.DEFAULT_SHOW_ALARM_POPUP)
        setIsFlashlightEnabled(DefaultValues.DEFAULT_FLASHLIGHT_ENABLED)
        setIsMaxBrightnessEnabled(DefaultValues.DEFAULT_MAX_BRIGHTNESS_ENABLED)
        setVibrationEnabled(DefaultValues.DEFAULT_VIBRATION_ENABLED)
        setAlertVolumePercent(DefaultValues.DEFAULT_OVERRIDE_VOLUME_PERCENT)
        setOverridingSystemVolume(DefaultValues.DEFAULT_OVERRIDE_SYSTEM_VOLUME)
        setRespectExternalAudioDevices(DefaultValues.DEFAULT_RESPECT_EXTERNAL_AUDIO_DEVICES)
        setIncreaseVolumeSteadily(DefaultValues.DEFAULT_INCREASE_VOLUME_STEADILY)
        setPreVoiceAlertDuration(DefaultValues.DEFAULT_PREFERENCE_PRE_VOICE_ALERT_DURATION)
        setPlayAlertAudioImmediately(DefaultValues.DEFAULT_AUDIO_ALERT_IMMEDIATELY)
        setAlertDuration(DefaultValues.DEFAULT_ALERT_DURATION)
        setVibrateInSilentTimes(DefaultValues.DEFAULT_VIBRATE_WHILE_SILENT_TIME)
        setShowInfoPopup(DefaultValues.DEFAULT_SHOW_INFO_POPUP)
        setInfoIsLoud(DefaultValues.DEFAULT_INFO_SOUND_LOUD)
        setSilentTime(DefaultValues.DEFAULT_SILENT_TIME)
    }

    var uiMode: UiMode
        get() {
            // The stored type is used directly as an index into UiMode.values(), with
            // UiMode.System.type as the fallback for a missing key.
            val i = dataStore.getInt(Keys.PREFERENCE_UI_MODE, UiMode.System.type)
            return UiMode.values()[i]
        }
        set(mode) {
            dataStore.putInt(Keys.PREFERENCE_UI_MODE, mode.type)
        }

    fun setProfileName(name: String) {
        dataStore.putString(Keys.PREFERENCE_PROFILE_NAME, name)
    }

    fun setIncreaseVolumeSteadily(enabled: Boolean) {
        dataStore.putBoolean(Keys.PREFERENCE_INCREASE_VOLUME_STEADILY, enabled)
    }

    fun getIncreaseVolumeSteadily(): Boolean {
        return dataStore.getBoolean(
            Keys.PREFERENCE_INCREASE_VOLUME_STEADILY,
            DefaultValues.DEFAULT_INCREASE_VOLUME_STEADILY
        )
    }

    fun getNotificationMode(): NotificationMode {
        // Snapshot silencing wins over the stored mode. Example: a silent time is active and
        // vibrate-in-silent-times is on, so VIBRATION is returned; if only the availability
        // snapshot silences the alarm, SILENT is returned even with that option on.
        if (alarmShouldBeSilent()){
            return if (vibrateInSilentTimes() && snapShotIsSilentTime == true){
                NotificationMode.VIBRATION
            }
            else {
                NotificationMode.SILENT
            }
        }

        // The stored int is used as an index into NotificationMode.values(), so the stored value
        // depends on the enum order.
        val i = dataStore.getInt(Keys.PREFERENCE_NOTIFICATION_MODE, DefaultValues.DEFAULT_NOTIFICATION_MODE.value)
        return NotificationMode.values()[i]
    }

    /**
     * Returns the user's stored mode without any snapshot silencing.
     */
    fun getRawNotificationModeValue() =
        NotificationMode.values()[dataStore.getInt(Keys.PREFERENCE_NOTIFICATION_MODE, DefaultValues.DEFAULT_NOTIFICATION_MODE.value)]

    /**
     * Pass updateWidget = false to store the mode without refreshing the widget.
     */
    fun setNotificationMode(mode: NotificationMode, updateWidget: Boolean = true) {
        dataStore.putInt(Keys.PREFERENCE_NOTIFICATION_MODE, mode.value)

        if (updateWidget){
            NotificationModeChangedReceiver.refreshAppWidget(applicationContext)
        }
    }

    /**
     * Each of these helpers calls getNotificationMode again, so each one includes snapshot
     * silencing.
     */
    fun isLoudNotificationMode() = getNotificationMode() == NotificationMode.LOUD
    fun isCustomNotificationMode() = getNotificationMode() == NotificationMode.CUSTOM
    fun isSilentNotificationMode() = getNotificationMode() == NotificationMode.SILENT
    fun isVibrationNotificationMode() = getNotificationMode() == NotificationMode.VIBRATION
    fun isPhoneNotificationMode() = getNotificationMode() == NotificationMode.PHONE

    fun showAlarmPopup(): Boolean {
        // The availability veto is checked before the LOUD override, so an unavailable user gets
        // no popup even in LOUD mode.
        snapShotAvailability?.let { availabilitySnapshot ->
            if (!getShouldShowPopup(availabilitySnapshot)){
                return false
            }
        }

        // LOUD shows the popup whatever the stored flag says.
        if (isLoudNotificationMode()){
            return true
        }

        return dataStore.getBoolean(Keys.PREFERENCE_SHOW_ALARM_POPUP, DefaultValues.DEFAULT_SHOW_ALARM_POPUP)
    }

    fun setShowAlarmPopup(show: Boolean) {
        dataStore.putBoolean(Keys.PREFERENCE_SHOW_ALARM_POPUP, show)
    }

    /**
     * Depends on the stored flag only; neither the mode nor the snapshots change it.
     */
    fun showInfoPopup() = dataStore.getBoolean(Keys.PREFERENCE_SHOW_INFO_POPUP, DefaultValues.DEFAULT_SHOW_INFO_POPUP)

    fun setShowInfoPopup(show:Boolean) {
        dataStore.putBoolean(Keys.PREFERENCE_SHOW_INFO_POPUP, show)
    }

    fun getNotificationSound(): String {
        // SILENT and VIBRATION map to SILENT_SOUND. Otherwise the stored URI is used, and a null
        // from the data store falls back to the default alarm sound.
        val notificationSound = when (getNotificationMode()){
            NotificationMode.SILENT, NotificationMode.VIBRATION -> DefaultValues.SILENT_SOUND
            else -> dataStore.getString(Keys.PREFERENCE_NOTIFICATION_SOUND, DefaultValues.DEFAULT_NOTIFICATION_SOUND_FILE_URI) ?: DefaultValues.DEFAULT_NOTIFICATION_SOUND_FILE_URI
        }
        // Every result, including the silent sound, goes through checkUriAvailable.
        return checkUriAvailable(notificationSound, DefaultValues.DEFAULT_NOTIFICATION_SOUND_FILE_URI)
    }

    fun setNotificationSound(uri: String) {
        dataStore.putString(Keys.PREFERENCE_NOTIFICATION_SOUND, uri)
    }

    fun getInformationSound(): String {
        // This checks alarmShouldBeSilent rather than the mode, so the information sound is also
        // muted when silencing turns the mode into VIBRATION.
        if (alarmShouldBeSilent()){
            return DefaultValues.SILENT_SOUND
        }

        val informationSound = dataStore.getString(Keys.PREFERENCE_INFORMATION_SOUND, DefaultValues.DEFAULT_INFORMATION_SOUND_FILE_URI) ?: DefaultValues.DEFAULT_INFORMATION_SOUND_FILE_URI
        return checkUriAvailable(informationSound, DefaultValues.DEFAULT_INFORMATION_SOUND_FILE_URI)
    }

    fun setInformationSound(uri: String) {
        dataStore.putString(Keys.PREFERENCE_INFORMATION_SOUND, uri)
    }

    fun isFlashlightEnabled(): Boolean {
        // LOUD forces the flashlight on regardless of the stored flag.
        if (isLoudNotificationMode()){
            return true
        }

        return dataStore.getBoolean(Keys.PREFERENCE_FLASHLIGHT_ENABLED, DefaultValues.DEFAULT_FLASHLIGHT_ENABLED)
    }

    fun setIsFlashlightEnabled(enabled: Boolean) {
        dataStore.putBoolean(Keys.PREFERENCE_FLASHLIGHT_ENABLED, enabled)
    }

    fun getInfoVibrationSettings(): VibrationSettings {
        return when {
            // Information messages vibrate only in PHONE mode while the ringer is not silent;
            // every other mode, LOUD included, gives NONE.
            isPhoneNotificationMode() && (audioManager.ringerMode != AudioManager.RINGER_MODE_SILENT) -> {
                VibrationSettings.ENDLESS
            }
            else -> {
                VibrationSettings.NONE
            }
        }
    }

    fun getAlarmVibrationSettings(): VibrationSettings {

        // The when covers all five modes without an else, so adding a mode to NotificationMode
        // stops this from compiling until it is handled.
        val vibrationEnabled: Boolean = when (getNotificationMode()) {
            NotificationMode.LOUD, NotificationMode.VIBRATION -> true
            NotificationMode.PHONE -> {
                // PHONE follows the ringer, so both the vibrate and normal ringer modes enable
                // vibration.
                audioManager.ringerMode != AudioManager.RINGER_MODE_SILENT
            }
            NotificationMode.SILENT -> false
            // Only CUSTOM reads the stored vibration flag.
            NotificationMode.CUSTOM -> dataStore.getBoolean(Keys.PREFERENCE_VIBRATION_ENABLED, DefaultValues.DEFAULT_VIBRATION_ENABLED)
        }

        return if (vibrationEnabled)
            VibrationSettings.ENDLESS
        else
            VibrationSettings.NONE
    }

    fun setVibrationEnabled(vibration: Boolean) {
        dataStore.putBoolean(Keys.PREFERENCE_VIBRATION_ENABLED, vibration)
    }

    fun isMaxBrightnessEnabled(): Boolean {
        // LOUD forces maximum brightness regardless of the stored flag.
        if (isLoudNotificationMode()){
            return true
        }
        return dataStore.getBoolean(Keys.PREFERENCE_MAX_BRIGHTNESS_ENABLED, DefaultValues.DEFAULT_MAX_BRIGHTNESS_ENABLED)
    }

    fun setIsMaxBrightnessEnabled(enabled: Boolean) {
        dataStore.putBoolean(Keys.PREFERENCE_MAX_BRIGHTNESS_ENABLED, enabled)
    }

    fun getInfoIsLoud(): Boolean {
        // The stored information-loud flag is honoured only in LOUD mode; every other mode reports
        // false.
        return if (isLoudNotificationMode()){
            dataStore.getBoolean(Keys.PREFERENCE_INFO_SOUND_LOUD, DefaultValues.DEFAULT_INFO_SOUND_LOUD)
        }
        else {
            false
        }
    }

    fun setInfoIsLoud(infoIsLoud: Boolean) {
        dataStore.putBoolean(Keys.PREFERENCE_INFO_SOUND_LOUD, infoIsLoud)
    }

    fun getInfoVolumePercent(): Int {
        // Example: LOUD with information-loud on and a wired headset connected while
        // respect-external-devices is on gives 50; without the headset it gives 100; with
        // information-loud off it gives the ringtone percent.
        return when (getNotificationMode()) {
            NotificationMode.SILENT, NotificationMode.VIBRATION -> {
                0
            }
            NotificationMode.LOUD -> {
                if (getInfoIsLoud()){
                    if (respectExternalAudioDevices()){
                        50
                    }
                    else {
                        100
                    }
                }
                else {
                    getRingtoneVolumePercent()
                }
            }
            NotificationMode.CUSTOM -> {
                getRingtoneVolumePercent()
            }
            NotificationMode.PHONE -> {
                // PHONE uses the ringtone percent only while the ringer is normal, so the vibrate
                // or silent ringer gives 0.
                if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL){
                    getRingtoneVolumePercent()
                }
                else {
                    0
                }
            }
        }
    }

    fun getAlertVolumePercent(): Int {
        // Alert volume ignores the information-loud flag, so LOUD always plays at 50 or 100.
        return when (getNotificationMode()) {
            NotificationMode.SILENT, NotificationMode.VIBRATION -> {
                0
            }
            NotificationMode.LOUD -> {
                if (respectExternalAudioDevices()){
                    50
                }
                else {
                    100
                }
            }
            NotificationMode.CUSTOM -> {
                 // The stored override percent applies only in CUSTOM mode and only while
                 // overriding is on; otherwise the current ringtone level is used.
                 if (isOverridingSystemVolume()) {
                     dataStore.getInt(Keys.PREFERENCE_ALERT_VOLUME, DefaultValues.DEFAULT_OVERRIDE_VOLUME_PERCENT)
                }
                else {
                    getRingtoneVolumePercent()
                }
            }
            NotificationMode.PHONE -> {
                if (audioManager.ringerMode != AudioManager.RINGER_MODE_NORMAL){
                    // Returns from the whole function, skipping the ringtone lookup below.
                    return 0
                }

                getRingtoneVolumePercent()
            }
        }
    }

    fun setAlertVolumePercent(overridePercent: Int) {
        // Stored as given, with no clamping to 0 to 100.
        dataStore.putInt(Keys.PREFERENCE_ALERT_VOLUME, overridePercent)
    }

    /**
     * Integer division truncates. Example: ring volume 5 of a maximum 7 gives 500 / 7 = 71.
     */
    private fun getRingtoneVolumePercent() = (audioManager.getStreamVolume(AudioManager.STREAM_RING) * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_RING))

    fun isOverridingSystemVolume(): Boolean {
        // Outside CUSTOM mode this is always false, so the stored override flag has no effect in
        // other modes.
        return if (isCustomNotificationMode()){
            dataStore.getBoolean(Keys.PREFERENCE_OVERRIDE_SYSTEM_VOLUME, DefaultValues.DEFAULT_OVERRIDE_SYSTEM_VOLUME)
        }
        else {
            false
        }
    }

    fun setOverridingSystemVolume(override: Boolean) {
        dataStore.putBoolean(Keys.PREFERENCE_OVERRIDE_SYSTEM_VOLUME, override)
    }

    fun respectExternalAudioDevices(): Boolean {
        val shouldRespectExternalDevices = dataStore.getBoolean(
            Keys.PREFERENCE_RESPECT_EXTERNAL_AUDIO_DEVICES,
            DefaultValues.DEFAULT_RESPECT_EXTERNAL_AUDIO_DEVICES
        )

        // The mode check comes first and short-circuits, so output devices are only queried in
        // LOUD mode.
        return isLoudNotificationMode() && shouldRespectExternalDevices && (isConnectedToExternalAudioDevice())
    }

    fun setRespectExternalAudioDevices(respectExternal: Boolean) {
        dataStore.putBoolean(Keys.PREFERENCE_RESPECT_EXTERNAL_AUDIO_DEVICES, respectExternal)
    }


    fun getPreVoiceAlertDuration(): Int {
        // SILENT and VIBRATION have no pre-voice phase, so 0 is returned.
        if (isSilentNotificationMode() || isVibrationNotificationMode()){
            return 0
        }

        var preVoiceAlertDuration = DefaultValues.DEFAULT_PREFERENCE_PRE_VOICE_ALERT_DURATION
        try {
            // A value stored with another type surfaces here as a ClassCastException.
            preVoiceAlertDuration = dataStore.getInt(Keys.PREFERENCE_PRE_VOICE_ALERT_DURATION, DefaultValues.DEFAULT_PREFERENCE_PRE_VOICE_ALERT_DURATION)
        } catch (e: ClassCastException) {
            // older versions stored the value as a string
            try {
                // If parsing fails, the default of 5 stays. The value is not written back, so the
                // string path runs again on every read.
                preVoiceAlertDuration = Integer.parseInt(
                    dataStore.getString(
                        Keys.PREFERENCE_PRE_VOICE_ALERT_DURATION,
                        DefaultValues.DEFAULT_PREFERENCE_PRE_VOICE_ALERT_DURATION.toString()
                    )!!
                )
            } catch (_: NumberFormatException) {
            }
        }

        return preVoiceAlertDuration
    }

    fun setPreVoiceAlertDuration(durationInSeconds: Int) {
        dataStore.putInt(Keys.PREFERENCE_PRE_VOICE_ALERT_DURATION, durationInSeconds)
    }


    fun isTtsActive(): Boolean {
        // TTS is off in SILENT and VIBRATION; otherwise it follows the play-audio-immediately
        // flag.
        return if (isSilentNotificationMode() || isVibrationNotificationMode()) {
            false
        }
        else {
            dataStore.getBoolean(Keys.PREFERENCE_PLAY_AUDIO_ALERT_IMMEDIATELY, DefaultValues.DEFAULT_AUDIO_ALERT_IMMEDIATELY)
        }
    }

    fun setPlayAlertAudioImmediately(immediately: Boolean) {
        dataStore.putBoolean(Keys.PREFERENCE_PLAY_AUDIO_ALERT_IMMEDIATELY, immediately)
    }

    fun getAlertDuration(): Int {
        var preVoiceAlertDuration = DefaultValues.DEFAULT_ALERT_DURATION
        try {
            // The int path is the normal case once any migration has run.
            preVoiceAlertDuration =
                dataStore.getInt(Keys.PREFERENCE_ALERT_DURATION, DefaultValues.DEFAULT_ALERT_DURATION)
        } catch (_: ClassCastException) {
            // a string value is migrated to an int value
            try {
                val alertDurationString = dataStore.getString(Keys.PREFERENCE_ALERT_DURATION, null)
                if (alertDurationString != null) {
                    preVoiceAlertDuration = Integer.parseInt(alertDurationString)
                }
            } catch (_: NumberFormatException) {
            }
            // Rewritten as an int so later reads take the int path. When the string was missing or
            // unparsable, the default of 40 is what gets stored.
            setAlertDuration(preVoiceAlertDuration)
        }
        return preVoiceAlertDuration
    }

    fun setAlertDuration(durationInSeconds: Int) {
        dataStore.putInt(Keys.PREFERENCE_ALERT_DURATION, durationInSeconds)
    }

    /**
     * Fixed value, not stored in the data store.
     */
    fun getInfoDuration() = 5

    fun getSilentTime(): SilentTime {
        val gson = BlaulichtApp.get().gson
        // A missing key means no silent times have been saved, so the empty value is returned.
        val silentTimeString = dataStore.getString(Keys.PREFERENCE_SILENT_TIMES, null)
                ?: return SilentTime.EMPTY

        // The stored JSON must match the SilentTime shape that setSilentTime writes with the same
        // Gson instance.
        return gson.fromJson(silentTimeString, SilentTime::class.java)
    }

    fun setSilentTime(times: SilentTime) {
        val gson = BlaulichtApp.get().gson
        val silentTimeString = gson.toJson(times)
        dataStore.putString(Keys.PREFERENCE_SILENT_TIMES, silentTimeString)
    }

    /**
     * Returns the URI to play, falling back to defaultFileUri when a local file is gone or an
     * app-package URI does not point to a raw resource.
     */
    private fun checkUriAvailable(uri: String, defaultFileUri: String): String {

        // Callers always get the decoded form back, even when the stored URI was encoded.
        val decodedUri = URLDecoder.decode(uri)

        return if (decodedUri.startsWith("file://")) {
            val path = decodedUri.replace("file:///", "/")

            if (File(path).exists()){
                decodedUri
            }
            else {
                defaultFileUri
            }
        }
        // uris of the app package that don't point to a raw resource fall back to the default,
        // all other uris are played as they are
        else if (decodedUri.contains("net.ut11.ccmp.blaulicht") && !decodedUri.contains("raw")) {
            defaultFileUri
        }
        else {
            decodedUri
        }
    }

    private fun isConnectedToExternalAudioDevice(): Boolean {
        // Output devices only; one external sink is enough for this to return true.
        val devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)

        // A null or empty device array is treated as no external device.
        if (!devices.isNullOrEmpty()) {
            for (deviceInfo in devices) {
                if (audioDeviceIsExternal(deviceInfo)) {
                    return true
                }
            }
        }
        return false
    }

    private fun audioDeviceIsExternal(deviceInfo: AudioDeviceInfo): Boolean {
        // With the speakerphone on, no device counts as external, so LOUD plays at 100 rather than
        // 50.
        if (audioManager.isSpeakerphoneOn){
            return false
        }

        // TYPE_USB_HEADSET exists only from API 26, so the type check is gated on the SDK version.
        val isUsbHeadset = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && deviceInfo.type == AudioDeviceInfo.TYPE_USB_HEADSET

        // Bluetooth SCO counts only while SCO audio is on; every other listed type counts by its
        // type alone, as long as the device is a sink.
        return deviceInfo.isSink
                && (deviceInfo.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                || deviceInfo.type == AudioDeviceInfo.TYPE_WIRED_HEADSET
                || deviceInfo.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO && audioManager.isBluetoothScoOn
                || deviceInfo.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                || deviceInfo.type == AudioDeviceInfo.TYPE_LINE_ANALOG
                || deviceInfo.type == AudioDeviceInfo.TYPE_AUX_LINE
                || deviceInfo.type == AudioDeviceInfo.TYPE_LINE_DIGITAL
                || deviceInfo.type == AudioDeviceInfo.TYPE_USB_DEVICE
                || deviceInfo.type == AudioDeviceInfo.TYPE_USB_ACCESSORY
                || deviceInfo.type == AudioDeviceInfo.TYPE_DOCK
                || deviceInfo.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                || isUsbHeadset
                )
    }


    fun setVibrateInSilentTimes(vibrate: Boolean){
        dataStore.putBoolean(Keys.PREFERENCE_VIBRATE_WHILE_SILENT_TIME, vibrate)
    }

    private fun vibrateInSilentTimes(): Boolean{
        // Read only through getNotificationMode, to choose VIBRATION over SILENT during silent
        // times.
        return dataStore.getBoolean(Keys.PREFERENCE_VIBRATE_WHILE_SILENT_TIME, DefaultValues.DEFAULT_VIBRATE_WHILE_SILENT_TIME)
    }

    /**
     * A null isAlarm is never silent, so the shared getDefault() instance is never silenced.
     */
    private fun alarmShouldBeSilent()  = (availabilityIsSilent() || silentTimeIsSilent() ) && isAlarm != null
    private fun silentTimeIsSilent() = snapShotIsSilentTime == true
    /**
     * A null availability snapshot counts as not silent.
     */
    private fun availabilityIsSilent() = snapShotAvailability?.let { getShouldBeSilentMode(it) } == true

    private fun setSilentTimeSnapShot() {
        // Locks on a string literal; literals are interned by the JVM, so all instances share this
        // lock.
        synchronized("silent_time") {
            snapShotIsSilentTime =  isSilentTime()
        }
    }

    /**
     * One-off spans are checked first, with both ends exclusive; switched-off spans are skipped.
     * Weekly times are then filtered to active ones and match on
     * DAY_OF_WEEK with both ends inclusive at minute resolution. A weekly window whose from is
     * later than its to runs across midnight, from its days into the following days.
     */
    private fun isSilentTime(): Boolean{
        val silentTime = getSilentTime()
        val todayInCalendar = Calendar.getInstance()
        val today = todayInCalendar.time

        val time = silentTime.timeSpans.firstOrNull { timeSpan ->
            timeSpan.isActive && timeSpan.from.before(today) && timeSpan.to.after(today)
        }

        if (time != null) {
            Timber.i("Silent time activated due to $time")
            return true
        }

        val todayDay = todayInCalendar.get(Calendar.DAY_OF_WEEK)
        // Maps DAY_OF_WEEK to the previous day. Example: Monday is 2, so (2 + 5) % 7 + 1 = 1,
        // which is Sunday; Sunday is 1, so (1 + 5) % 7 + 1 = 7, which is Saturday.
        val yesterdayDay = (todayDay + 5) % 7 + Calendar.SUNDAY
        // Seconds are dropped, so comparisons happen at whole minutes.
        val todayTimeOfDay = TimeOfDay(
            todayInCalendar.get(Calendar.HOUR_OF_DAY),
            todayInCalendar.get(Calendar.MINUTE)
        )

        // Example: an active window from 22:00 to 06:00 with Monday in its days matches Monday at
        // 23:00 through the today branch, and Tuesday at 05:00 through the yesterday branch.
        val weekly = silentTime.weeklyTimes.filter {
            it.isActive
        }.firstOrNull { weeklyTimes ->
            if (weeklyTimes.from <= weeklyTimes.to) weeklyTimes.days.contains(todayDay) && weeklyTimes.from <= todayTimeOfDay && todayTimeOfDay <= weeklyTimes.to
            else (weeklyTimes.days.contains(todayDay) && weeklyTimes.from <= todayTimeOfDay) || (weeklyTimes.days.contains(yesterdayDay) && todayTimeOfDay <= weeklyTimes.to)
        }

        if (weekly != null) {
            Timber.i("Silent time activated due to $weekly")
            return true
        }

        return false
    }

    private fun setAvailabilitySnapShot() {
        // Repeats the init guard so the method does nothing without alarm context.
        if (customerId == null || isAlarm == null) return

        synchronized ("availability") {
            snapShotAvailability = getAvailability()
        }
    }

    /**
     * Resolution order: a missing id, a non-alarm or a customer without the availability feature
     * gives null. Otherwise a non-empty id is looked up directly, and an empty id falls back to
     * the single stored availability.
     */
    private fun getAvailability(): AvailabilityEntity?{
        // only returns non null if it's an alarm for a customer that has the availability feature
        val customerId = this.customerId ?: return null

        isAlarm?.let { isAlarm ->
            if (!isAlarm) return null
        }
        ?: return null // should normally only be called if isAlarm isn't null anyways. So just in case...

        val blaulichtApp = BlaulichtApp.get()
        // Without the AVAILABILITY feature no lookup is made, so availability never affects this
        // instance.
        if (!blaulichtApp.settings.settings.hasCustomerFeature(CustomerFeature.AVAILABILITY)) return null

        // Built for each lookup from the app's API requests and database.
        val availabilityRepository = AvailabilityRepository(
            blaulichtApp.apiRequests,
            blaulichtApp.database
        )

        // customerId could be empty string here!
        if (customerId.length > 0) {
            return try{
                // A missing entry surfaces as NoSuchElementException and is reported as no
                // availability.
                availabilityRepository.getAvailabilitySync(customerId)
            }
            catch (_: NoSuchElementException){
                Timber.d("no availability found for customerId $customerId")
                null
            }
        }
        else {
            // Without an id, the stored list is usable only when it holds exactly one entry.
            Timber.d("customerId is null or empty")

            val availabilityList = availabilityRepository.getAvailabilitiesSync()
            // Example: two stored availabilities are ambiguous, so null is returned and
            // availability does not silence the alarm.
            return when (availabilityList.size) {
                0 -> {
                    Timber.d("no availabilities found")
                    null
                }
                1 -> {
                    availabilityList.single()
                }
                else -> {
                    Timber.d("more than one availability found")
                    null
                }
            }
        }
    }

    /**
     * The popup is hidden only when the status is UNAVAILABLE and displayPopupOnNotAvailable is
     * off; in every other case it is allowed.
     */
    private fun getShouldShowPopup(availability: AvailabilityEntity) = !(!availability.advancedSettings.displayPopupOnNotAvailable && availability.calculateAvailability().first == AvailabilityStatus.UNAVAILABLE)
    /**
     * The alarm is silenced only when the status is UNAVAILABLE and alertOnNotAvailable is off.
     */
    private fun getShouldBeSilentMode(availability: AvailabilityEntity) = !availability.advancedSettings.alertOnNotAvailable && availability.calculateAvailability().first == AvailabilityStatus.UNAVAILABLE

    companion object {
        /**
         * Volatile, together with the second null check inside synchronized, gives one shared
         * instance even when first calls race.
         */
        @Volatile
        private var instance: BlaulichtModeAndGeneralPreferences? = null

        /**
         * The shared instance has no alarm context, so it never takes snapshots and
         * getNotificationMode returns the stored mode.
         */
        fun getDefault(): BlaulichtModeAndGeneralPreferences {
            return if (instance != null) {
                instance!!
            } else synchronized(this) {
                if (instance == null) {
                    val applicationContext = BlaulichtApp.get().applicationContext
                    instance = BlaulichtModeAndGeneralPreferences(applicationContext, SharedPreferencesDataStore.getDefault(applicationContext), null, null)
                }

                return@synchronized instance!!
            }
        }

        /**
         * Creates a new instance on every call, so the snapshots reflect the moment of the call
         * and are not cached.
         */
        fun getDefault(isAlarm: Boolean, customerId: String?): BlaulichtModeAndGeneralPreferences {
            val applicationContext = BlaulichtApp.get().applicationContext
            return BlaulichtModeAndGeneralPreferences(applicationContext, SharedPreferencesDataStore.getDefault(applicationContext), customerId, isAlarm)
        }

        /**
         * Built without alarm context; its init writes defaults into the given store if that store
         * has no notification mode yet.
         */
        fun getCustom(dataStore: PreferenceDataStore): BlaulichtModeAndGeneralPreferences {
            val applicationContext = BlaulichtApp.get().applicationContext
            return BlaulichtModeAndGeneralPreferences(applicationContext, dataStore, null, null)
        }

        /**
         * Takes snapshots against the given store, so its silent times and mode are the ones read.
         */
        fun getCustom(dataStore: PreferenceDataStore, isAlarm: Boolean, customerId: String): BlaulichtModeAndGeneralPreferences {
            val applicationContext = BlaulichtApp.get().applicationContext
            return BlaulichtModeAndGeneralPreferences(applicationContext, dataStore, customerId, isAlarm)
        }

        /**
         * These strings name the stored values, so renaming one makes previously saved values
         * unreadable under the new name.
         */
        object Keys{
            const val PREFERENCE_UI_MODE = "ui_mode"
            const val PREFERENCE_PROFILE_NAME = "profile_name"
            const val PREFERENCE_PROFILE_GROUPS = "profile_groups"


            const val PREFERENCE_NOTIFICATION_MODE = "notification_mode"
            const val PREFERENCE_NOTIFICATION_SOUND = "notification_sound"
            const val PREFERENCE_INFORMATION_SOUND = "information_sound"
            const val PREFERENCE_SHOW_ALARM_POPUP = "show_popup"
            const val PREFERENCE_FLASHLIGHT_ENABLED = "flashlight_enabled"
            const val PREFERENCE_MAX_BRIGHTNESS_ENABLED = "max_brightness_enabled"
            const val PREFERENCE_VIBRATION_ENABLED = "vibration"
            const val PREFERENCE_PLAY_AUDIO_ALERT_IMMEDIATELY = "audio_alert_immediately"
            const val PREFERENCE_PRE_VOICE_ALERT_DURATION = "pre_voice_alert_duration"
            const val PREFERENCE_ALERT_DURATION = "alert_duration"
            const val PREFERENCE_SHOW_INFO_POPUP = "show_info_popup"
            const val PREFERENCE_INFO_SOUND_LOUD = "info_sound_loud"

            const val PREFERENCE_ALERT_VOLUME = "alert_volume"
            const val PREFERENCE_OVERRIDE_SYSTEM_VOLUME = "override_system_volume"
            const val PREFERENCE_RESPECT_EXTERNAL_AUDIO_DEVICES = "respect_external_devices"
            const val PREFERENCE_INCREASE_VOLUME_STEADILY = "increase_volume_steadily"

            const val PREFERENCE_SILENT_TIMES = "silent_times"


            const val PREFERENCE_VIBRATE_WHILE_SILENT_TIME = "vibrate_silent_times"
        }

        object DefaultValues{
            /**
             * android.resource URIs that point into this app's package.
             */
            private const val RESOURCE_PATH_BASE = "android.resource://net.ut11.ccmp.blaulicht"

            const val SILENT_SOUND = ""

            /**
             * Contains both the package name and raw, so checkUriAvailable returns this default
             * unchanged.
             */
            const val DEFAULT_NOTIFICATION_SOUND_FILE_URI = "$RESOURCE_PATH_BASE/raw/martinshorn"
            const val DEFAULT_INFORMATION_SOUND_FILE_URI = "$RESOURCE_PATH_BASE/raw/horn"

            val DEFAULT_UI_MODE = UiMode.System

            val DEFAULT_NOTIFICATION_MODE = NotificationMode.LOUD
            const val DEFAULT_SHOW_ALARM_POPUP = true
            const val DEFAULT_SHOW_INFO_POPUP = true
            const val DEFAULT_INFO_SOUND_LOUD = false
            const val DEFAULT_FLASHLIGHT_ENABLED = false
            const val DEFAULT_MAX_BRIGHTNESS_ENABLED = false
            const val DEFAULT_VIBRATION_ENABLED = true
            const val DEFAULT_AUDIO_ALERT_IMMEDIATELY = true
            const val DEFAULT_PREFERENCE_PRE_VOICE_ALERT_DURATION = 5
            const val DEFAULT_ALERT_DURATION = 40

            const val DEFAULT_OVERRIDE_SYSTEM_VOLUME = false
            const val DEFAULT_OVERRIDE_VOLUME_PERCENT = 100
            const val DEFAULT_RESPECT_EXTERNAL_AUDIO_DEVICES = true
            const val DEFAULT_INCREASE_VOLUME_STEADILY = false

            const val DEFAULT_PROFILE_NAME = ""

            /**
             * No one-off spans and no weekly times, so isSilentTime returns false with this value.
             */
            val DEFAULT_SILENT_TIME = SilentTime(emptyArray(), emptyArray())

            const val DEFAULT_VIBRATE_WHILE_SILENT_TIME = false
        }
    }

}
