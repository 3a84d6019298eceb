/*
 * Declares a parameterless marker annotation that is kept at runtime.
 */
package net.ut11.ccmp.blaulicht.features.settings.silenttime

@Retention(AnnotationRetention.RUNTIME)
internal annotation class DayOfWeek
