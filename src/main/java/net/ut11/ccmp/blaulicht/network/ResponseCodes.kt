/*
 * HTTP 423 (Locked) is the status treated as an alarm no longer active.
 */
package net.ut11.ccmp.blaulicht.network

const val ALARM_NOT_ACTIVE_ANYMORE = 423
