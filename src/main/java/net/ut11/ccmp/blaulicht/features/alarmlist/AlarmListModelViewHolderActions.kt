/*
 * Callbacks a row invokes, each with the alarm ID it was last bound to.
 */
package net.ut11.ccmp.blaulicht.features.alarmlist

interface AlarmListModelViewHolderActions {
    fun onClick(alarmId: String)
    fun onLongClick(alarmId: String)
    fun onAnswerClick(alarmId: String, answer: String)
    fun onClickSelectionMode(alarmId: String)
}
