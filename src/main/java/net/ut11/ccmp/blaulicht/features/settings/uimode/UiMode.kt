/*
 * Three UI appearance choices, each paired with an integer type code.
 */
package net.ut11.ccmp.blaulicht.features.settings.uimode

enum class UiMode(val type: Int) {
	System(0),
	Day(1),
	Night(2)
}
