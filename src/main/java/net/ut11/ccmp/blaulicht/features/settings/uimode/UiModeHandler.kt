/*
 * Reads the stored UI mode from the default preferences and sets AppCompat's process-wide default
 * night mode from it: System follows the device setting, Day forces the light theme and Night
 * forces the dark theme.
 */
package net.ut11.ccmp.blaulicht.features.settings.uimode

import androidx.appcompat.app.AppCompatDelegate

import net.ut11.ccmp.blaulicht.features.settings.preferences.BlaulichtModeAndGeneralPreferences

object UiModeHandler {
	fun applyUiMode() {
		val uiMode = BlaulichtModeAndGeneralPreferences.getDefault().uiMode
		if (uiMode == UiMode.System) {
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
		} else if (uiMode == UiMode.Day) {
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
		} else if (uiMode == UiMode.Night) {
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
		}
	}
}
