/*
 * Turns a DashboardModel into Epoxy rows, with one header per response group followed by its
 * participants. The function filter is applied to each group. Changing model or isDisplayingDetail
 * feeds the next buildModels pass.
 */
package net.ut11.ccmp.blaulicht.features.dashboard

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.airbnb.epoxy.EpoxyController
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.models.Alarm
import net.ut11.ccmp.blaulicht.models.AlarmFunction
import net.ut11.ccmp.blaulicht.models.Participant
import net.ut11.ccmp.blaulicht.utils.kotlin.EpoxyField

/**
 * Builds the participant list of a [DashboardModel], grouped by response.
 */
class DashboardController : EpoxyController() {
	/**
	 * Starts with an empty filter set, showAll false and a default Alarm until the activity
	 * supplies real data.
	 */
	var model by EpoxyField(
		DashboardModel(emptySet(), false, Alarm())
	)

	var isDisplayingDetail by EpoxyField(true, true)

	override fun buildModels() {
		val alarm = model.alarm

		// The yes group is always built, even when it is empty.
		addFiltered(
			alarm.participants.yesList,
			R.string.alarmdetail_participation_type_yes,
			R.color.response_yes_color
		)

		// The other groups appear only when showAll is set and they are non-empty. As a result,
		// the unfiltered empty placeholder can only appear for the yes group.
		if (model.showAll) {
			if (alarm.participants.unknownList.size > 0) {
				addFiltered(
					alarm.participants.unknownList,
					R.string.alarmdetail_participation_type_other,
					R.color.response_unknown_color
				)
			}
			if (alarm.participants.noList.size > 0) {
				addFiltered(
					alarm.participants.noList,
					R.string.alarmdetail_participation_type_no,
					R.color.response_no_color
				)
			}
			if (alarm.unanswered.size > 0) {
				addFiltered(
					alarm.unanswered,
					R.string.alarmdetail_participation_type_no_answer,
					R.color.response_pending_color
				)
			}
		}
	}

	private fun addFiltered(
		participants: List<Participant>,
		@StringRes titleResId: Int,
		@ColorRes colorResId: Int,
	) {
		// The title resource distinguishes the groups, so the header and empty-row IDs stay unique
		// across sections.
		val titleId = titleResId.toLong()

		PlainHeaderModel_()
			.id("header", titleId)
			.title(titleResId)
			.count(participants.size)
			.addTo(this)

		if (participants.isEmpty()) {
			EmptyModel_()
				.id("empty", titleId)
				.text(R.string.dashboard_no_participants)
				.addTo(this)
			return
		}

		// An empty filter set means no filtering. With filter {3}, a participant with functions
		// [1, 3] is kept, while one with null or [2] is dropped.
		val showAllFilters = model.filterFunctions.isEmpty()
		val filteredParticipants =
			participants.filter { showAllFilters || isInFilter(it.functions) }

		// There is no return here, and the forEach that follows simply adds nothing.
		if (filteredParticipants.isEmpty()) {
			EmptyModel_()
				.id("empty", titleId)
				.text(R.string.dashboard_no_participants_filtered)
				.addTo(this)
		}

		filteredParticipants
			.forEach { participant ->
				ParticipantModel_()
					.id("participant", participant.user.msisdn)
					.participant(participant)
					.color(colorResId)
					.showDetails(isDisplayingDetail)
					.addTo(this)
			}
	}

	private fun isInFilter(functions: List<AlarmFunction>?): Boolean {
		// Null functions never match a non-empty filter.
		return functions?.any { it.functionId in model.filterFunctions } == true
	}
}
