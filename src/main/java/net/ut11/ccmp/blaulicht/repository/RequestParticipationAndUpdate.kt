package net.ut11.ccmp.blaulicht.repository

import java.util.concurrent.CancellationException

import net.ut11.ccmp.blaulicht.analytics.actions.ParticipationNo
import net.ut11.ccmp.blaulicht.analytics.actions.ParticipationUnknown
import net.ut11.ccmp.blaulicht.analytics.actions.ParticipationYes
import net.ut11.ccmp.blaulicht.models.Alarm
import net.ut11.ccmp.blaulicht.models.requests.ParticipationRequest
import net.ut11.ccmp.blaulicht.network.ALARM_NOT_ACTIVE_ANYMORE

import timber.log.Timber

/**
 * Sends the participation answer for the given alarm.
 *
 * In case it responds with a successful response only the owning alarm gets updated by the response of this request.
 *
 * @param text the text entered by user as answering explanation/comment/text
 */
suspend fun AlarmRepository.requestParticipationAndUpdate(
    text: String?,
    answer: String,
    alarmId: String
): RepositoryResult {
    return try {
        // Empty text is sent as no text at all.
        val request = if (text.isNullOrEmpty()) {
            ParticipationRequest(answer)
        } else {
            ParticipationRequest(answer, text)
        }
        Timber.d("Requesting participation!")
        val response = apiMethods.sendParticipationTypeSuspending(alarmId, request)
        return if (response.isSuccessful) {

            // Recorded before the body is checked, so an answer is counted even when Failure
            // follows.
            when (request.participationType) {
                "unknown" -> analytics.registerAction(ParticipationUnknown())
                "no" -> analytics.registerAction(ParticipationNo())
                "yes" -> analytics.registerAction(ParticipationYes())
            }

            // A null body fails this cast and ends in the catch below.
            val alarm = response.body() as Alarm

            // A body for another alarm is rejected so no unrelated alarm gets overwritten.
            if (alarm.alarmId != alarmId) return Failure

            // when participation is yes, send sms to the users family contacts (except if the alarm is an information)
            if (answer == "yes" && !alarm.isInfo) {
                familySmsService.trySend(alarmId)
            }

            updateAlarms(listOf(alarm))

            Success
        } else {
            NetworkErrorResponse(response.code())
        }
    } catch (e: Exception) {
        // Rethrown so coroutine cancellation is not reported as a network error.
        if (e is CancellationException) throw e

        // 423 (Locked) when the alarm is no longer active
        return if (!isAlarmActive(alarmId)) {
            NetworkErrorResponse(ALARM_NOT_ACTIVE_ANYMORE)
        } else {
            NetworkError
        }
    }
}
