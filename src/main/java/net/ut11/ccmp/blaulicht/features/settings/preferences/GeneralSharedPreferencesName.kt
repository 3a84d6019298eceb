/*
 * Defines a single constant naming a preferences store.
 */
package net.ut11.ccmp.blaulicht.features.settings.preferences

const val PREFERENCES_NAME = "ccmp_lib_preferences"
