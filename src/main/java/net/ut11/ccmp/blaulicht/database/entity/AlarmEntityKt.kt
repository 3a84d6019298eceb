/*
 * Maps Alarm models to AlarmEntity rows; an alarm whose alarmId is null throws
 * NullPointerException.
 */
@file:JvmName("AlarmEntityKt")

package net.ut11.ccmp.blaulicht.database.entity

import net.ut11.ccmp.blaulicht.models.Alarm

fun Alarm.asEntity() = AlarmEntity(
    alarmId =  alarmId!!,
    startDate = startDate,
    endDate = endDate,
    isIncomingAlarm = isIncoming,
    alarmFeed = feedItems,
    alarm = this
)

fun Collection<Alarm>.asEntities() = map { it.asEntity() }
