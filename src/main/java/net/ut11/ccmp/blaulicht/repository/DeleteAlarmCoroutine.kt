package net.ut11.ccmp.blaulicht.repository

import java.util.concurrent.CancellationException

import retrofit2.Response

import timber.log.Timber

/**
 * Coroutine class for handling the asynchronous deletion of a single alarm.
 *
 * This class encapsulates the logic for deleting a specific alarm from the remote server
 * and the given alarms from the local database.
 *
 * @property repository The [AlarmRepository] instance used for data operations.
 * @property alarmId The unique identifier of the alarm to be deleted.
 * @property alarmIds A list of all alarm IDs involved in the deletion operation.
 */
internal class DeleteAlarmCoroutine(
    private val repository: AlarmRepository,
    private val alarmId: String,
    private val alarmIds: List<String>
) {
    /**
     * Invokes the deletion of the alarm.
     *
     * This function first attempts to delete the alarm from the remote API. If the remote deletion
     * is successful, it then proceeds to delete the alarms from the local database.
     *
     * @return A [RepositoryResult] indicating the outcome of the deletion attempt. Returns
     *         [Success] if all operations complete successfully,
     *         or [NetworkError] if an exception occurs during the process or
     *         if the remote API call is unsuccessful. A [CancellationException] is rethrown.
     */
    suspend operator fun invoke(): RepositoryResult {
        return try {
            Timber.d("Starting deletion.")
            val apiResult: Response<*> = repository.apiMethods.deleteAlarmSuspending(alarmId)
            // A non-successful response returns before the local delete, so the local rows are
            // kept whenever the server refuses.
            if (!apiResult.isSuccessful)
                return NetworkError
            // This deletes every id in alarmIds, not only alarmId, so one successful remote call
            // removes the whole batch locally.
            repository.alarmDao.deleteAlarmsByAlarmIdSuspending(alarmIds)
            Success
        } catch (exception: Exception) {
            // Cancellation is rethrown so the caller's cancellation propagates instead of being
            // reported as NetworkError.
            if (exception is CancellationException)
                throw exception
            NetworkError
        }
    }
}
