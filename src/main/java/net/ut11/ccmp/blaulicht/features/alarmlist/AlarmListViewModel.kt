package net.ut11.ccmp.blaulicht.features.alarmlist

/**
 * Argument key for incoming mode. Writer and reader must use this same string.
 */
const val ARG_MODE_INCOMING = "modeIncoming"
