package net.ut11.ccmp.blaulicht.repository

import net.ut11.ccmp.blaulicht.database.entity.AlarmEntity
import net.ut11.ccmp.blaulicht.features.alarmlist.AlarmListItem
import net.ut11.ccmp.blaulicht.features.alarmlist.AlarmListModel
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser

/**
 * Maps a paging item, either an [AlarmEntity] or an [AlarmListItem], to the [AlarmListItem]
 * shown in the alarm list
 */
suspend fun mapToAlarmListItem(entity: Any, appUser: AppUser): AlarmListItem {
    return if (entity is AlarmEntity) {
        // Throws if fromEntity returns null for this entity, so an entity the model cannot map
        // fails the paging load.
        AlarmListModel.fromEntity(entity, appUser)!!
    } else {
        // Any item that is neither type throws ClassCastException here.
        entity as AlarmListItem
    }
}
