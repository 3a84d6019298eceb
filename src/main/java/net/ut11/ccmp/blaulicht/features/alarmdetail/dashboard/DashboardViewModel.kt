/*
 * Builds the participant list for one alarm's dashboard by combining the alarm flow from the
 * repository with four view settings stored in SavedStateHandle. The click and toggle methods only
 * write new values into SavedStateHandle. Each write makes the matching StateFlow emit, and
 * combine then rebuilds the whole list. The list starts with a function-filter item, followed by
 * four category headers. Each header is followed by its participant rows when that category is
 * expanded and not hidden by the acknowledgement filter.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.models.Alarm
import net.ut11.ccmp.blaulicht.models.AlarmFunction
import net.ut11.ccmp.blaulicht.models.Participant
import net.ut11.ccmp.blaulicht.models.participantStatus
import net.ut11.ccmp.blaulicht.repository.AlarmRepository
import net.ut11.ccmp.blaulicht.utils.date.BlaulichtTimeAndDateLong
import net.ut11.ccmp.blaulicht.utils.date.BlaulichtTimeOnly
import net.ut11.ccmp.blaulicht.utils.date.DateHandler
import okhttp3.internal.toImmutableList

/**
 * Key for the set of selected function ids; the StateFlow below, handleFunctionClick and resetAll
 * must all use this same key.
 */
private const val SSH_FILTER_FUNCTIONS = "filter-functions"

private const val SSH_FILTER_ACKNOWLEDGMENTS = "filter-ack"

private const val SSH_SHOW_DETAIL = "show-detail"

/**
 * Key for the set of collapsed category ids (1 to 4); an id in this set means its header is shown
 * without rows.
 */
private const val SSH_FILTER_CATEGORIES = "filter-categories"

@HiltViewModel
class DashboardViewModel @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val savedStateHandle: SavedStateHandle,
    alarmRepository: AlarmRepository,
) : ViewModel() {

    /**
     * The !! throws during construction if the navigation arguments carry no "alarmID" string.
     */
    private val alarmId: String = savedStateHandle.get<String>("alarmID")!!
    /**
     * The defaults given here are the unfiltered state that resetAll writes back.
     */
    private val functionIdFilter: StateFlow<Set<String>> = savedStateHandle.getStateFlow(SSH_FILTER_FUNCTIONS, emptySet())
    private val filterAcknowledgements: StateFlow<Boolean> = savedStateHandle.getStateFlow(SSH_FILTER_ACKNOWLEDGMENTS, false)
    private val showDetail: StateFlow<Boolean> = savedStateHandle.getStateFlow(SSH_SHOW_DETAIL, true)
    private val categoryFilter: StateFlow<Set<Long>> = savedStateHandle.getStateFlow(SSH_FILTER_CATEGORIES, emptySet())
    private val alarm: Flow<Alarm> = alarmRepository.getAlarmById(alarmId)


    fun getShowDetail() = showDetail


    /**
     * Writes the same defaults used at construction, so isFiltered becomes false and canReset on
     * the first list item turns off.
     */
    fun resetAll() {
        savedStateHandle[SSH_SHOW_DETAIL] = true
        savedStateHandle[SSH_FILTER_CATEGORIES] = emptySet<Long>()
        savedStateHandle[SSH_FILTER_ACKNOWLEDGMENTS] = false
        savedStateHandle[SSH_FILTER_FUNCTIONS] = emptySet<String>()
    }

    /**
     * An empty filter lets every participant through. Otherwise a participant passes if any
     * selected id matches one of its function ids; null functions never pass a non-empty filter.
     * Example: filter {"a","b"} and functions with ids ["b"] gives true.
     */
    private fun shouldAddParticipant(filterSet: Set<String>, participant: Participant): Boolean {
        return filterSet.isEmpty() || filterSet.any { participant.functions?.map { f -> f.functionId }?.contains(it) == true }
    }

    /**
     * Works on a mutable copy so the set held by the StateFlow is not changed in place; writing
     * the new set back makes the flow emit and the list rebuild.
     */
    fun handleFunctionClick(f: AlarmFunction) {
        val list = functionIdFilter.value.toMutableSet()
        if (list.contains(f.functionId)) {
            list.remove(f.functionId)
        } else {
            list.add(f.functionId)
        }
        savedStateHandle[SSH_FILTER_FUNCTIONS] = list
    }

    /**
     * Toggles collapse for a header id: adding the id collapses that category, and removing it
     * expands it again.
     */
    fun handleExpansionCategoryClick(id: Long) {
        val list = categoryFilter.value.toMutableSet()
        if (list.contains(id)) {
            list.remove(id)
        } else {
            list.add(id)
        }
        savedStateHandle[SSH_FILTER_CATEGORIES] = list
    }

    fun toggleFilterAcknowledgements() {
        savedStateHandle[SSH_FILTER_ACKNOWLEDGMENTS] = !filterAcknowledgements.value
    }

    fun toggleShowDetail() {
        savedStateHandle[SSH_SHOW_DETAIL] = !showDetail.value
    }



    /**
     * Recomputed on every emission of the alarm or any of the four settings; the item order is the
     * function item, then yes, no, other and no-answer, each header followed by its rows.
     */
    val list: StateFlow<List<SealedDisplayParticipantItem>> = combine(
        alarm,
        functionIdFilter,
        filterAcknowledgements,
        showDetail,
        categoryFilter
    )
    { alarm, functionFilter, filterAcks, showmore, categoryFilter ->
        val ret = mutableListOf<SealedDisplayParticipantItem>()

        // True whenever any setting differs from its default. Example: only showDetail set to
        // false still gives true.
        val isFiltered = functionFilter.isNotEmpty() || filterAcks || !showmore || categoryFilter.isNotEmpty()
        ret.add(
            element = DisplayFunctionViewData(
                _id = 0, filterAcknowledgements = filterAcks, canReset = isFiltered, recipientStatus = alarm.participantStatus(
                    functionFilter,
                    true,
                )
            )
        )

        // The header ids 1 to 4 double as the values stored in the category filter, so they must
        // match what handleExpansionCategoryClick receives.
        val categoryId1 = 1L
        val isExpanded1 = !categoryFilter.contains(categoryId1)
        // The header is added even when collapsed. Its count is the unfiltered yesCount, while
        // isEmptyIgnoringFilters is true only when no yes participant passes the function filter.
        ret.add(
            DisplayParticipantHeader(
                _id = categoryId1,
                title = applicationContext.getString(
                    R.string.alarmdetail_participation_type_yes,
                    alarm.participants.yesCount
                ),
                isShowingContent = isExpanded1,
                isEmptyIgnoringFilters = alarm.participants.yesList.none { shouldAddParticipant(functionFilter, it) },
            )
        )
        // The row colour is read once per category rather than once per participant.
        if (isExpanded1) {
            val color = applicationContext.getColor(R.color.response_yes_color)
            alarm.participants.yesList.forEach {
                if (shouldAddParticipant(functionFilter, it)) {
                    // When showDetail is off, message, info and functions are replaced with empty
                    // values, so only name, colour and date remain.
                    ret.add(
                        DisplayParticipant(
                            _id = it.user.hashCode().toLong(),
                            name = it.user.nameToDisplay,
                            color = color,
                            message = (if(showmore) it.message else null) ?: "",
                            info = (if(showmore) it.user.comment else null) ?: "",
                            date = getFormattedDate(it.date),
                            functions = (if(showmore) it.functions else null) ?: emptyList(),
                        )
                    )
                }
            }
        }

        // Unlike the yes category, this header and the next two report themselves as empty
        // whenever the acknowledgement filter is on, because their rows are then never added.
        val categoryId2 = 2L
        val isExpanded2 = !categoryFilter.contains(categoryId2)
        ret.add(
            DisplayParticipantHeader(
                _id = categoryId2,
                title = applicationContext.getString(
                    R.string.alarmdetail_participation_type_no,
                    alarm.participants.noList.size
                ),
                isShowingContent = isExpanded2,
                isEmptyIgnoringFilters = filterAcks || alarm.participants.noList.none { shouldAddParticipant(functionFilter, it) },
            )
        )
        // Rows need both conditions. Example: expanded with filterAcks true still adds only the
        // header.
        if (isExpanded2 && !filterAcks) {
            val color = applicationContext.getColor(R.color.response_no_color)
            alarm.participants.noList.forEach {
                if (shouldAddParticipant(functionFilter, it)) {
                    // Row ids here come from the msisdn hash, while the other three categories
                    // hash the whole user object.
                    ret.add(
                        DisplayParticipant(
                            _id = it.user.msisdn.hashCode().toLong(),
                            name = it.user.nameToDisplay,
                            color = color,
                            message = (if(showmore) it.message else null) ?: "",
                            info = (if(showmore) it.user.comment else null) ?: "",
                            date = getFormattedDate(it.date),
                            functions = (if(showmore) it.functions else null) ?: emptyList(),
                        )
                    )
                }
            }
        }

        val categoryId3 = 3L
        val isExpanded3 = !categoryFilter.contains(categoryId3)
        // The title counts all unknownList entries, ignoring the function filter.
        ret.add(
            DisplayParticipantHeader(
                _id = categoryId3,
                title = applicationContext.getString(
                    R.string.alarmdetail_participation_type_other,
                    alarm.participants.unknownList.size
                ),
                isShowingContent = isExpanded3,
                isEmptyIgnoringFilters = filterAcks || alarm.participants.unknownList.none { shouldAddParticipant(functionFilter, it) },
            )
        )
        if (isExpanded3 && !filterAcks) {
            val color = applicationContext.getColor(R.color.response_unknown_color)
            alarm.participants.unknownList.forEach {
                if (shouldAddParticipant(functionFilter, it)) {
                    ret.add(
                        DisplayParticipant(
                            _id = it.user.hashCode().toLong(),
                            name = it.user.nameToDisplay,
                            color = color,
                            message = (if(showmore) it.message else null) ?: "",
                            info = (if(showmore) it.user.comment else null) ?: "",
                            date = getFormattedDate(it.date),
                            functions = (if(showmore) it.functions else null) ?: emptyList(),
                        )
                    )
                }
            }
        }

        // Pending participants come from alarm.unanswered rather than from alarm.participants.
        val categoryId4 = 4L
        val isExpanded4 = !categoryFilter.contains(categoryId4)
        ret.add(
            DisplayParticipantHeader(
                _id = categoryId4,
                title = applicationContext.getString(
                    R.string.alarmdetail_participation_type_no_answer,
                    alarm.unanswered.size
                ),
                isShowingContent = isExpanded4,
                isEmptyIgnoringFilters = filterAcks || alarm.unanswered.none { shouldAddParticipant(functionFilter, it) },
            )
        )
        // Same rule as the no category: the acknowledgement filter hides these rows even when the
        // category is expanded.
        if (isExpanded4 && !filterAcks) {
            val color = applicationContext.getColor(R.color.response_pending_color)
            alarm.unanswered.forEach {
                if (shouldAddParticipant(functionFilter, it)) {
                    ret.add(
                        DisplayParticipant(
                            _id = it.user.hashCode().toLong(),
                            name = it.user.nameToDisplay,
                            color = color,
                            message = (if(showmore) it.message else null) ?: "",
                            info = (if(showmore) it.user.comment else null) ?: "",
                            date = getFormattedDate(it.date),
                            functions = (if(showmore) it.functions else null) ?: emptyList(),
                        )
                    )
                }
            }
        }


        // Returns a read-only copy. stateIn starts with an empty list until the first combined
        // emission, and WhileSubscribed stops the combine when no collector remains.
        ret.toImmutableList()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    /**
     * Null input gives an empty string. A date that is today shows the time only, and any other
     * date shows date and time. Any exception from parsing or formatting also yields an empty
     * string, so one bad date never fails the whole list.
     */
    private fun getFormattedDate(date: String?): String {
        return if (date != null) {
            try {
                if (DateHandler.isToday(date)) {
                    return BlaulichtTimeOnly().format(date)
                }
                // Reached only when the date is not today; this formatter needs the context,
                // unlike the time-only one.
                return BlaulichtTimeAndDateLong.getInstance().format(applicationContext, date)
            } catch (ex: Exception) {
                ""
            }
        } else {
            ""
        }
    }

}
