/*
 * Starts one concurrent detail load per alarm id in the caller's scope.
 */
package net.ut11.ccmp.blaulicht.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Returned Deferreds keep input order and must be awaited by the caller.
 */
suspend fun CoroutineScope.loadDetails(
    alarmIds: List<String>,
    repository: AlarmRepository
) = alarmIds.map { alarmId ->
    async { repository.loadDetailResult(alarmId) }
}
