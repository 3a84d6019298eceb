package net.ut11.ccmp.blaulicht.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * A coroutine wrapper for coordinating the concurrent deletion of multiple alarms.
 *
 * @param alarmIds The list of alarm IDs to be deleted.
 * @param repository The repository instance responsible for interacting with the data source (API + DB).
 */
internal class DeleteAlarmsCoroutine(
    private val alarmIds: List<String>,
    private val repository: AlarmRepository
) {
    /**
     * Launches asynchronous deletion tasks for all alarm IDs managed by this class.
     *
     * Each alarm deletion is launched concurrently using [async]. This allows multiple deletions to proceed
     * in parallel.
     *
     * @param scope The [CoroutineScope] used to launch the child coroutines.
     * @return A [List] of [Deferred] instances, one per alarm to be deleted. Each [Deferred]
     *         yields the result of the corresponding [DeleteAlarmCoroutine].
     */
    suspend operator fun invoke(scope: CoroutineScope): List<Deferred<RepositoryResult>> {
        // Each id gets its own async child and nothing is awaited here, so the caller must await
        // the results. An empty list launches nothing and returns an empty list.
        return alarmIds.map { alarmId ->
            scope.async {
                // Each child gets only its own id, so a successful child deletes only that
                // alarm locally.
                DeleteAlarmCoroutine(repository, alarmId, listOf(alarmId)).invoke()
            }
        }
    }
}
