/*
 * Shows a mixed list of participant rows, section headers and alarm-function rows in a
 * RecyclerView. getItemViewType maps each item subtype to a numeric view type, and
 * onCreateViewHolder inflates the matching binding and holder for that number. onBindViewHolder
 * then casts the item back to the subtype that holder expects, so these three mappings must stay
 * in step. Header and function holders receive the action callbacks passed to the constructor, and
 * function holders also get the click listener.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import at.norvatix.views.AlarmFunctionView
import net.ut11.ccmp.blaulicht.databinding.ItemDisplayParticipantBinding
import net.ut11.ccmp.blaulicht.databinding.ItemDisplayParticipantHeaderBinding
import net.ut11.ccmp.blaulicht.databinding.ItemDisplayParticipantsFunctionsBinding

/**
 * Each view type must be distinct and used the same way in getItemViewType and onCreateViewHolder.
 */
private const val participantViewType = 0
private const val headerViewType = 1
private const val functionViewType = 2

class DashboardAdapter(
  private val listener: AlarmFunctionView.ClickListener,
  private val displayParticipantHeaderViewHolderActions: DisplayParticipantHeaderViewHolderActions,
  private val displayFunctionViewViewHolderActions: DisplayFunctionViewViewHolderActions
) : ListAdapter<SealedDisplayParticipantItem, DisplayParticipantItemViewHolder>(
    DisplayParticipantDiffUtil()
) {
  /**
   * Stable ids let RecyclerView match views to items across updates, which requires every item's
   * id to be unique within the list.
   */
  init {
    setHasStableIds(true)
  }
  
  override fun getItemId(position: Int) = getItem(position).id
  
  override fun getItemViewType(position: Int) =
      when (getItem(position)) {
        is DisplayParticipant -> participantViewType
        is DisplayParticipantHeader -> headerViewType
        is DisplayFunctionViewData -> functionViewType
        else -> throw IllegalArgumentException()
      }
  
  override fun onCreateViewHolder(
    parent: ViewGroup, viewType: Int
  ): DisplayParticipantItemViewHolder {
    return when (viewType) {
      participantViewType -> DisplayParticipantViewHolder(
          ItemDisplayParticipantBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      )
      headerViewType -> DisplayParticipantHeaderViewHolder(
          ItemDisplayParticipantHeaderBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
          ), displayParticipantHeaderViewHolderActions
      )
      functionViewType -> DisplayFunctionViewViewHolder(
          ItemDisplayParticipantsFunctionsBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
          ), listener, displayFunctionViewViewHolderActions
      )
      else -> throw IllegalArgumentException()
    }
  }
  
  /**
   * The casts hold only because the holder was created for this position's view type. A new item
   * subtype needs a branch in all three methods, or binding throws.
   */
  override fun onBindViewHolder(holder: DisplayParticipantItemViewHolder, position: Int) {
    when (holder) {
      is DisplayParticipantHeaderViewHolder ->
        getItem(position).let { holder.bind(it as DisplayParticipantHeader) }
      is DisplayParticipantViewHolder ->
        getItem(position).let { holder.bind(it as DisplayParticipant) }
      is DisplayFunctionViewViewHolder ->
        getItem(position).let { holder.bind(it as DisplayFunctionViewData) }
      else -> throw NoWhenBranchMatchedException()
    }
  }
  
  override fun onBindViewHolder(
    holder: DisplayParticipantItemViewHolder,
    position: Int,
    payloads: MutableList<Any>
  ) {
    // Payload contents are never read. With payloads the full bind runs directly, and without them
    // the base class forwards to the two-argument bind, so every update rebinds the whole row.
    if (payloads.isNotEmpty()) {
      onBindViewHolder(holder, position)
    } else {
      super.onBindViewHolder(holder, position, payloads)
    }
  }
}
