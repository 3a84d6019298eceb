/*
 * Row data for a category header: isShowingContent sets the arrow rotation and
 * isEmptyIgnoringFilters hides it.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard

data class DisplayParticipantHeader(
        private val _id: Long,
        val title: String,
        val isShowingContent: Boolean,
        val isEmptyIgnoringFilters: Boolean
) : SealedDisplayParticipantItem(_id)
