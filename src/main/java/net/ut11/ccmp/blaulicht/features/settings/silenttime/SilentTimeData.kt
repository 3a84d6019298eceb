/*
 * Declares a sealed base type, here with no subtypes or members.
 */
package net.ut11.ccmp.blaulicht.features.settings.silenttime

sealed class SilentTimeData
