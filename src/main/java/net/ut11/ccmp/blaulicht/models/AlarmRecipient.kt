/*
 * Summarizes an alarm's responses into a ParticipationStatus: answer counts plus, per function,
 * how many confirmed participants hold it and whether the caller selected it. groupedFunctions
 * turns a participant list into function-count pairs, and participantStatus combines them. A null
 * selection marks nothing as selected.
 */
package net.ut11.ccmp.blaulicht.models

@JvmOverloads
fun Alarm.participantStatus(
    selectedFunctions: Set<String>? = null,
    includeAll: Boolean = false
): ParticipationStatus {
    val usersAlertedCount = this.usersAlertedCount
    val participants = this.participants

    // Pairs of each function and its selection state
    val statusList: List<Pair<AlarmFunction, Selection>> =
        if (includeAll) {
            (groupedFunctions(participants.yesList) +
                    groupedFunctions(participants.noList, false) +
                    groupedFunctions(participants.unknownList, false) +
                    groupedFunctions(unanswered, false))
                .groupBy {
                    // With includeAll, functions held only by no, unknown or unanswered
                    // participants also appear, with count 0; pairs are merged by functionId and
                    // their counts summed, so a function with 2 yes holders and 1 no holder gives
                    // 2.
                    it.first.functionId
                }
                .map {
                    it.value.first().first to Selection(
                        it.value.sumBy { it.second },
                        selectedFunctions?.contains(it.key) ?: false
                    )
                }
        } else {
            groupedFunctions(participants.yesList).map {
                it.first to Selection(
                    it.second,
                    selectedFunctions?.contains(it.first.functionId) ?: false
                )
            }
        }

    return ParticipationStatus(
        participants.yesCount,
        participants.noList.size,
        participants.unknownList.size,
        usersAlertedCount,
        statusList
    )
}

/**
 * A null list counts as empty; with countItems false, each function is kept with count 0.
 */
private fun groupedFunctions(
    list: List<Participant>?,
    countItems: Boolean = true
) = (list ?: emptyList())
    .flatMap { it.functions ?: emptyList() }
    .groupBy { it }
    .map { it.key to (if (countItems) it.value.size else 0) }
