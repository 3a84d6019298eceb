/*
 * Forces the screen brightness to full and later restores the user's setting through
 * Settings.System. start records the original brightness and whether auto mode was on, but only if
 * nothing is saved yet, then writes manual mode and 255. stop restores from that record and clears
 * it. An originalValue equal to NOT_SET means nothing is saved, so a stop before any start returns
 * at once. Both methods need WRITE_SETTINGS and do nothing without it.
 */
package net.ut11.ccmp.blaulicht.features.alarmnotification.services

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS
import android.provider.Settings.System.SCREEN_BRIGHTNESS
import android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE
import android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
import android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.jvm.JvmStatic
import net.ut11.ccmp.blaulicht.R

class MaxBrightnessService(private val ctx: Context) {
    private var originalValue = NOT_SET
    private var isUserBrightnessAuto: Boolean = false

    fun start() {
        if (!isPermissionGranted()) {
            return
        }

        // Repeated starts keep the first saved value, so a second start cannot record 255 as the
        // original.
        if (originalValue == NOT_SET) {
            try {
                saveSettings()
            } catch (e: Settings.SettingNotFoundException) {
                // If either setting is missing, nothing is changed, and stop will then return
                // early.
                originalValue = NOT_SET
                return
            }

        }

        setBrightnessToValue(ctx, 255)
    }

    fun stop() {
        if (originalValue == NOT_SET) return
        if (!isPermissionGranted()) return

        // For auto mode, only the mode is written back; the brightness value stays at 255.
        if (isUserBrightnessAuto) {
            setBrightnessToAuto()
        } else {
            setBrightnessToValue(ctx, originalValue)
        }

        originalValue = NOT_SET
    }

    private fun isPermissionGranted() = Companion.isPermissionGranted(ctx)

    @Throws(Settings.SettingNotFoundException::class)
    private fun saveSettings() {
        isUserBrightnessAuto = mode == SCREEN_BRIGHTNESS_MODE_AUTOMATIC
        originalValue = value
    }

    @get:Throws(Settings.SettingNotFoundException::class)
    private val value: Int
        get() = Settings.System.getInt(ctx.contentResolver, SCREEN_BRIGHTNESS)

    @get:Throws(Settings.SettingNotFoundException::class)
    private val mode: Int
        get() = Settings.System.getInt(ctx.contentResolver, SCREEN_BRIGHTNESS_MODE)

    private fun setBrightnessToValue(ctx: Context, value: Int) {
        // This writes manual mode as well as the value, so restoring a manual user setting also
        // leaves auto mode off.
        Settings.System.putInt(ctx.contentResolver, SCREEN_BRIGHTNESS_MODE, SCREEN_BRIGHTNESS_MODE_MANUAL)
        Settings.System.putInt(ctx.contentResolver, SCREEN_BRIGHTNESS, value)
    }

    private fun setBrightnessToAuto() {
        Settings.System.putInt(ctx.contentResolver, SCREEN_BRIGHTNESS_MODE, SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
    }

    companion object {

        /**
         * Integer.MIN_VALUE lies outside the 0–255 brightness range, so it cannot clash with a
         * saved value.
         */
        private const val NOT_SET = Integer.MIN_VALUE

        /**
         * Returns true, if WRITE_SETTINGS Permission is granted
         */
        @JvmStatic
        fun isPermissionGranted(ctx: Context): Boolean {
            return Settings.System.canWrite(ctx)
        }

        fun promptEnableWriteSettings(context: Context) {
            MaterialAlertDialogBuilder(context)
                .setTitle(R.string.permission_dialog_title)
                .setMessage(R.string.permission_open_settings_write_settings_dialog_text)
                .setPositiveButton(R.string.action_open_app_settings) { _, _ ->
                    val intent = Intent(ACTION_MANAGE_WRITE_SETTINGS)
                    // The package: URI targets this app's own entry in the system write-settings
                    // screen.
                    intent.data = Uri.parse("package:${context.packageName}")
                    context.startActivity(intent)
                }
                .show()
        }
    }

}
