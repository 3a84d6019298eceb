/*
 * Pairs a count with a selected flag, kept per alarm function in ParticipationStatus.
 */
package net.ut11.ccmp.blaulicht.models

data class Selection(val count: Int, val selected: Boolean)
