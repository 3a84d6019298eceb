/*
 * Counts yes, no and unknown answers against total recipients, with a count and selection flag for
 * each alarm function.
 */
package net.ut11.ccmp.blaulicht.models

data class ParticipationStatus(
    val yesCount: Int,
    val noCount: Int,
    val unknownCount: Int,
    val totalRecipients: Int,
    val functions: List<Pair<AlarmFunction, Selection>>
) {
    companion object {
        val EMPTY = ParticipationStatus(0, 0, 0, 0, emptyList())
    }
}
