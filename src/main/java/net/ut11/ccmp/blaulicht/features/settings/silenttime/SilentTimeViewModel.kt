/*
 * Keeps the silent-time settings as a JSON SilentTime stored under "silent_times" in a
 * PreferenceDataStore. When the saved state carries "ssh-uuid", that store is a ProfileDBDataStore
 * for it; otherwise it is the default shared preferences. Every change reads the stored value
 * afresh, edits it, and writes it back through saveTimes, which republishes the flat list of
 * headers and rows on silentTimes. Editing follows the order freeze, then save or delete: freeze
 * keeps copies of the items being edited, and save or delete find them again by equality in the
 * stored arrays before clearing them.
 */
package net.ut11.ccmp.blaulicht.features.settings.silenttime

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.preference.PreferenceDataStore
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.settings.preferences.ProfileDBDataStore
import net.ut11.ccmp.blaulicht.features.settings.preferences.SharedPreferencesDataStore

@HiltViewModel
class SilentTimeViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    @ApplicationContext private val context: Context,
    private val gson: Gson
) : ViewModel() {

    private var frozenEditTimeSpan: TimeSpan? = null

    private var frozenWeeklyTime: WeeklyTime? = null

    private val uuid: String? = savedStateHandle["ssh-uuid"]

    /**
     * Null until the data store is ready and the first load has run.
     */
    private val _silentTimes: MutableStateFlow<List<SilentTimeData>?> = MutableStateFlow(null)
    val silentTimes: StateFlow<List<SilentTimeData>?> = _silentTimes.asStateFlow()

    private lateinit var dataStore: PreferenceDataStore

    /**
     * The first load waits for the data store: in the profile case it is initialized on the io
     * scheduler, and loadTimes then runs on the main thread.
     */
    init {
        loadSettings(uuid).subscribe {
            loadTimes()
        }
    }

    private fun loadSettings(
        uuid: String?
    ): Completable {
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val defaultSharedPreferencesDataStore = SharedPreferencesDataStore(defaultSharedPreferences)

        return if (uuid == null) Completable.fromAction { dataStore = defaultSharedPreferencesDataStore }
        else {
            dataStore = ProfileDBDataStore(
                context,
                uuid
            )
            (dataStore as ProfileDBDataStore).initialize()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * Missing data yields SilentTime.EMPTY. Both arrays are sorted in place, so the display order
     * and the indices used by save, delete and updateCheckedOf follow the elements' own ordering.
     */
    private fun readSilentTime(): SilentTime {
        val string = dataStore.getString("silent_times", null)
            ?: return SilentTime.EMPTY

        val silentTime = gson.fromJson(string, SilentTime::class.java)
        silentTime.timeSpans.sort()
        silentTime.weeklyTimes.sort()
        return silentTime
    }

    private fun loadTimes() {
        val silentTime = readSilentTime()
        // Each non-empty section gets its header followed by its entries, and empty sections are
        // left out; for two time spans and no weekly times the list is [TimeSection, span, span].
        val complete = ArrayList<SilentTimeData>()

        val timeSpansSize = silentTime.timeSpans.size
        if (timeSpansSize != 0) {
            complete.add(TimeSection(R.string.muteperiod_selection_range))
            complete.addAll(silentTime.timeSpans)
        }

        val weeklyTimesSize = silentTime.weeklyTimes.size
        if (weeklyTimesSize != 0) {
            complete.add(WeeklySection(R.string.muteperiod_selection_weekly))
            complete.addAll(silentTime.weeklyTimes)
        }

        _silentTimes.update {
            complete
        }
    }

    val isInEditMode get() = (frozenEditTimeSpan != null || frozenWeeklyTime != null)

    fun clearFreeze() {
        frozenWeeklyTime = null
        frozenEditTimeSpan = null
    }

    fun freeze(
        frozenEditTimeSpan: TimeSpan?,
        frozenWeeklyTime: WeeklyTime?
    ) {
        // Stores copies, so later changes to the passed objects' own properties do not reach the
        // frozen value used to find the stored entry.
        this.frozenWeeklyTime = frozenWeeklyTime?.copy()
        this.frozenEditTimeSpan = frozenEditTimeSpan?.copy()
    }

    fun delete() {
        var silentTime = readSilentTime()

        // Only the first equal entry is removed from each array; a frozen item that is null or has
        // no match leaves that array unchanged.
        val indexOfWeeklyTime = silentTime.weeklyTimes.indexOf(frozenWeeklyTime)
        val indexOfTimeSpan = silentTime.timeSpans.indexOf(frozenEditTimeSpan)
        if (indexOfWeeklyTime != -1) {
            silentTime = silentTime.copy(
                weeklyTimes = silentTime.weeklyTimes.remove(indexOfWeeklyTime)
            )
        }

        if (indexOfTimeSpan != -1) {
            silentTime = silentTime.copy(
                timeSpans = silentTime.timeSpans.remove(indexOfTimeSpan)
            )
        }
        clearFreeze()
        saveTimes(silentTime)
    }

    fun save(timeSpan: TimeSpan) {
        var silentTime = readSilentTime()

        // A frozen item that is null or no longer found makes this an append; otherwise the
        // matching slot is overwritten in the array that is about to be saved.
        when (val index = silentTime.timeSpans.indexOf(frozenEditTimeSpan)) {
            -1 -> {
                silentTime = silentTime.copy(
                    timeSpans = silentTime.timeSpans.add(timeSpan)
                )
            }

            else -> {
                silentTime.timeSpans[index] = timeSpan
            }
        }

        clearFreeze()
        saveTimes(silentTime)
    }

    fun save(weeklyTime: WeeklyTime) {
        var silentTime = readSilentTime()

        when (val index = silentTime.weeklyTimes.indexOf(frozenWeeklyTime)) {
            -1 -> {
                silentTime = silentTime.copy(
                    weeklyTimes = silentTime.weeklyTimes.add(weeklyTime)
                )
            }

            else -> {
                silentTime.weeklyTimes[index] = weeklyTime
            }
        }
        clearFreeze()
        saveTimes(silentTime)
    }

    /**
     * Every entry equal to the given one flips isActive, so duplicates all toggle; with no match
     * nothing changes, but the data is still written and reloaded.
     */
    fun updateCheckedOf(timeSpan: TimeSpan) {
        val silentTime = readSilentTime()

        silentTime.timeSpans.getIndices(timeSpan).forEach { index ->
            silentTime.timeSpans[index] =
                silentTime.timeSpans[index].copy(isActive = !silentTime.timeSpans[index].isActive)
        }

        saveTimes(silentTime)
    }

    fun updateCheckedOf(weeklyTime: WeeklyTime) {
        val silentTime = readSilentTime()

        silentTime.weeklyTimes.getIndices(weeklyTime).forEach { index ->
            silentTime.weeklyTimes[index] =
                silentTime.weeklyTimes[index].copy(isActive = !silentTime.weeklyTimes[index].isActive)
        }

        saveTimes(silentTime)
    }

    /**
     * Writing is followed by a reload, which re-sorts the arrays and publishes the new list.
     */
    private fun saveTimes(silentTime: SilentTime) {
        val result = gson.toJson(silentTime)
        dataStore.putString("silent_times", result)
        loadTimes()
    }

    /**
     * Returns the positions of all elements equal to item; for [a, b, a] and item a this gives [0,
     * 2].
     */
    private fun <T> Array<T>.getIndices(
        item: T
    ): List<Int> =
        this.mapIndexedNotNull { index, tmpItem ->
            index.takeIf {
                tmpItem == item
            }
        }

    /**
     * Returns a new array one element longer; reified T lets toTypedArray build an array of the
     * right type.
     */
    private inline fun <reified T> Array<T>.add(item: T): Array<T> =
        toMutableList().apply { add(item) }.toTypedArray()

    /**
     * Returns a new array without the given position; an index outside the array gives a copy with
     * the same contents.
     */
    private inline fun <reified T> Array<T>.remove(index: Int): Array<T> =
        filterIndexed { currentIndex, _ -> currentIndex != index }.toTypedArray()

}
