/*
 * Sealed root of the row models shown in the alarm detail list.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models

sealed class AlarmDetailModel
