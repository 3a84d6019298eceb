package net.ut11.ccmp.blaulicht.network.models

/**
 * An alarm or info group of a customer, read from the JSON keys name and code.
 */
data class NetworkModelAlarmGroup (val name: String, val code: String)
