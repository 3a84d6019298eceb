/*
 * Holds one alarm template as a display text and its code.
 */
package net.ut11.ccmp.blaulicht.network.models

data class NetworkModelAlarmTemplate (val text: String, val code: String)
