/*
 * Shows a paged list of alarm rows and date section headers in a RecyclerView, with a placeholder
 * row for each slot paging has not loaded yet. getItemViewType picks a view type from the item's
 * class, and onCreateViewHolder inflates the matching layout. The actions object from the
 * constructor goes to every alarm row holder. When the diff callback supplies an
 * AlarmListModel.Payload, the payload overload updates only the changed parts of a bound row
 * instead of binding it in full.
 */
package net.ut11.ccmp.blaulicht.features.alarmlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import net.ut11.ccmp.blaulicht.databinding.ItemAlarmListSectionBinding
import net.ut11.ccmp.blaulicht.databinding.ItemIncomingAlarmBinding
import net.ut11.ccmp.blaulicht.databinding.ItemPlaceHolderBinding

/**
 * getItemViewType and onCreateViewHolder must use the same three view type values, or the holder
 * casts in onBindViewHolder fail.
 */
private const val ALARM_LIST_MODEL = 0
private const val DATE_SECTION = 1
private const val PLACE_HOLDER = 2

class AlarmListItemAdapter(private val alarmListModelViewHolderActions: AlarmListModelViewHolderActions) :
    PagingDataAdapter<AlarmListItem, RecyclerView.ViewHolder>(AlarmListItemDiffUtil()) {
    /**
     * There is no else branch, so this when expression compiles only if AlarmListModel and
     * DateSection are the only AlarmListItem subtypes.
     */
    override fun getItemViewType(position: Int) =
        when (getItem(position)) {
            is AlarmListModel -> ALARM_LIST_MODEL
            is DateSection -> DATE_SECTION
            // Items not yet loaded by paging are shown as placeholders
            null -> PLACE_HOLDER
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (viewType) {
            ALARM_LIST_MODEL -> AlarmListModelViewHolder(
                ItemIncomingAlarmBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), alarmListModelViewHolderActions
            )

            DATE_SECTION -> DateSectionViewHolder(
                ItemAlarmListSectionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            PLACE_HOLDER -> PlaceViewHolder(
                ItemPlaceHolderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            else -> throw IllegalArgumentException("View type unknown.")
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder positions stop here, so the PlaceViewHolder keeps its freshly inflated
        // layout.
        val item = getItem(position) ?: return

        // Each cast relies on getItemViewType having chosen this holder's type for the same item.
        when (item) {
            is AlarmListModel -> (holder as AlarmListModelViewHolder).bind(item)
            is DateSection -> (holder as DateSectionViewHolder).bind(item)
        }
    }


    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            // Without payloads, the base adapter falls back to the two-argument onBindViewHolder,
            // which binds the whole row.
            super.onBindViewHolder(holder, position, payloads)
        } else if (payloads[0] is AlarmListModel.Payload) {
            // Partial rebind: only the changed parts of the item are updated
            // Every pending payload is applied. The type checks skip the update when the item or
            // holder is not an alarm row.
            val item = getItem(position)
            if (item is AlarmListModel && holder is AlarmListModelViewHolder) {
                payloads.filterIsInstance<AlarmListModel.Payload>().forEach { item.applyPayloadToViewHolder(holder, it) }
            }
        }
    }
}
