/*
 * Sealed base for the row data types, each carrying a Long id.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard

sealed class SealedDisplayParticipantItem(val id: Long)
