/*
 * Shows the silent-time list in a RecyclerView, where section headers and switch rows share one
 * flat list of SilentTimeData. getItemViewType maps each item's class to HEADER or ITEM, and
 * onCreateViewHolder inflates the binding for that code. onBindViewHolder then casts the holder
 * back according to the item's class, so all three methods must stay in step. Switch rows receive
 * the actions object passed in here, which gets their taps and toggles.
 */
package net.ut11.ccmp.blaulicht.features.settings.silenttime

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import net.ut11.ccmp.blaulicht.databinding.ItemSilentTimeSectionHeaderBinding
import net.ut11.ccmp.blaulicht.databinding.ItemSilentTimeSwitchBinding

const val HEADER = 0
const val ITEM = 1

class SilentTimeListAdapter(
    private val silentTimeSwitchViewHolderActions: SilentTimeSwitchViewHolderActions
) : ListAdapter<SilentTimeData, RecyclerView.ViewHolder>(SilentTimeDiffUtil()) {

    /**
     * Ids stay unstable, so the diff callback given to ListAdapter is what matches old and new
     * items when the list changes.
     */
    init {
        setHasStableIds(false)
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is TimeSection -> HEADER
            is WeeklySection -> HEADER
            is TimeSpan -> ITEM
            is WeeklyTime -> ITEM
        }
    }

    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any code other than HEADER or ITEM throws; getItemViewType only ever returns these two.
        return when (viewType) {
            HEADER -> {
                val binding = ItemSilentTimeSectionHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SilentTimeHeaderViewHolder(binding)
            }
            ITEM -> {
                val binding = ItemSilentTimeSwitchBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SilentTimeSwitchViewHolder(
                    binding,
                    silentTimeSwitchViewHolderActions
                )
            }
            else -> throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on getItemViewType having given this position the holder type that
        // matches its item class.
        when (val item = getItem(position)) {
            is TimeSection -> (holder as SilentTimeHeaderViewHolder).bind(item)
            is WeeklySection -> (holder as SilentTimeHeaderViewHolder).bind(item)
            is TimeSpan -> (holder as SilentTimeSwitchViewHolder).bind(item)
            is WeeklyTime -> (holder as SilentTimeSwitchViewHolder).bind(item)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Both branches end in a full bind, because the base payload version forwards to the
        // two-argument onBindViewHolder, so payload contents are never applied partially.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            onBindViewHolder(holder, position)
        }
    }
}
