/*
 * Turns the alarm detail's list of models into RecyclerView rows. ListAdapter diffs each submitted
 * list with AlarmDetailDiffUtil; getItemViewType reads a row's DiffAble.viewHolderId,
 * onCreateViewHolder maps that id to a holder built on its inflated binding, and onBindViewHolder
 * hands the item to that holder's bind. The action callbacks and the Glide request manager given
 * to the constructor are passed on to the holders that need them, so every holder of one view type
 * shares the same callback instance. A view type with no branch throws IllegalArgumentException
 * when its holder is created.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.RequestManager
import net.ut11.ccmp.blaulicht.databinding.ItemAlarmDetailAlarmOrInfoDisabledBinding
import net.ut11.ccmp.blaulicht.databinding.ItemAlarmDetailAnswerOptionsBinding
import net.ut11.ccmp.blaulicht.databinding.ItemAlarmDetailAnswerTextBinding
import net.ut11.ccmp.blaulicht.databinding.ItemAlarmDetailDashboardAddMoreBinding
import net.ut11.ccmp.blaulicht.databinding.ItemAlarmDetailHeaderBinding
import net.ut11.ccmp.blaulicht.databinding.ItemAlarmDetailInfoBinding
import net.ut11.ccmp.blaulicht.databinding.ItemAlarmDetailMapBinding
import net.ut11.ccmp.blaulicht.databinding.ItemAlarmDetailNewChatEntryBinding
import net.ut11.ccmp.blaulicht.databinding.ItemAlarmDetailParticipantFunctionsBinding
import net.ut11.ccmp.blaulicht.databinding.ItemAlarmDetailUpdateBinding
import net.ut11.ccmp.blaulicht.databinding.ItemAlarmDetailUpdateHeaderBinding
import net.ut11.ccmp.blaulicht.databinding.ItemAlarmDetailUpdateNewUpdateBinding
import net.ut11.ccmp.blaulicht.databinding.ItemAlarmDetailVoiceAlarmBinding
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.AlarmDetailDiffUtil
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.AlarmDetailModel
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.DiffAble
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.AlarmHeaderViewHolder
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.AlarmInfoViewHolder
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.AlarmOrInfoDisabledViewHolder
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.AnswerOptionsViewHolder
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.AnswerOptionsViewHolderActions
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.AnswerTextViewHolder
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.AnswerTextViewHolderActions
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.ChatViewHolder
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.ChatViewHolderActions
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.DashboardViewHolder
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.DashboardViewHolderActions
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.MapViewHolder
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.ParticipationViewHolder
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.ParticipationViewHolderActions
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.SendUpdateViewHolder
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.SendUpdateViewHolderActions
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.UpdateHeaderViewHolder
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.UpdateItemViewHolder
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.VoiceViewHolder
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.VoiceViewHolderActions
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.base.BindingHolder

/**
 * The rows of the alarm detail. The view type of a row is its model's DiffAble.viewHolderId, and
 * each view type has its own holder.
 */
class AlarmDetailAdapter(
    private val voiceViewHolderActions: VoiceViewHolderActions,
    private val sendUpdateViewHolderActions: SendUpdateViewHolderActions,
    private val answerOptionsViewHolderActions: AnswerOptionsViewHolderActions,
    private val answerTextViewHolderActions: AnswerTextViewHolderActions,
    private val participationViewHolderActions: ParticipationViewHolderActions,
    private val dashboardViewHolderActions: DashboardViewHolderActions,
    private val chatViewHolderActions: ChatViewHolderActions,
    private val glideRequestManager: RequestManager,
) : ListAdapter<AlarmDetailModel, BindingHolder<*, *>>(AlarmDetailDiffUtil()) {

    /**
     * Every item in the submitted list must implement DiffAble; a model that does not makes this
     * cast throw ClassCastException while RecyclerView lays out that row.
     */
    override fun getItemViewType(position: Int): Int =
        (getItem(position) as DiffAble).viewHolderId

    /**
     * RecyclerView calls this only when it has no recycled holder of the view type, so the holders
     * built here are reused for many items of the same type and must take all row data in bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<*, *> {
        // Inflating from the parent's context gives the rows that context's theme; each binding is
        // inflated with attachToRoot false because RecyclerView attaches the row view itself.
        val inflater = LayoutInflater.from(parent.context)
        // The ids are matched in order, so if two DiffAble constants ever shared a value, the
        // first branch listed would win; with ALARM_HEADER_ID and VOICE equal, for example, voice
        // rows would get a header holder.
        return when (viewType) {
            // The header, info, update header, update entry and disabled rows take no callbacks,
            // so those rows only display data.
            DiffAble.ALARM_HEADER_ID -> AlarmHeaderViewHolder(
                ItemAlarmDetailHeaderBinding.inflate(inflater, parent, false)
            )
            DiffAble.ALARM_INFO_ID -> AlarmInfoViewHolder(
                ItemAlarmDetailInfoBinding.inflate(inflater, parent, false)
            )
            // The voice row gets its actions object, through which it reports its interactions
            // back to the screen.
            DiffAble.VOICE -> VoiceViewHolder(
                ItemAlarmDetailVoiceAlarmBinding.inflate(inflater, parent, false),
                voiceViewHolderActions
            )
            DiffAble.UPDATE_HEADER -> UpdateHeaderViewHolder(
                ItemAlarmDetailUpdateHeaderBinding.inflate(inflater, parent, false)
            )
            // Holds the entry for sending a new update; sending is done through
            // sendUpdateViewHolderActions, not by the adapter.
            DiffAble.UPDATE_SEND_NEW -> SendUpdateViewHolder(
                ItemAlarmDetailUpdateNewUpdateBinding.inflate(inflater, parent, false),
                sendUpdateViewHolderActions
            )
            DiffAble.UPDATE_ENTRY -> UpdateItemViewHolder(
                ItemAlarmDetailUpdateBinding.inflate(inflater, parent, false)
            )
            // Answer options and free-text answers are separate view types, each with its own
            // actions object.
            DiffAble.ANSWER_OPTIONS -> AnswerOptionsViewHolder(
                ItemAlarmDetailAnswerOptionsBinding.inflate(inflater, parent, false),
                answerOptionsViewHolderActions
            )
            DiffAble.ANSWER_TEXT -> AnswerTextViewHolder(
                ItemAlarmDetailAnswerTextBinding.inflate(inflater, parent, false),
                answerTextViewHolderActions
            )
            DiffAble.ALARM_OR_INFO_DISABLED -> AlarmOrInfoDisabledViewHolder(
                ItemAlarmDetailAlarmOrInfoDisabledBinding.inflate(inflater, parent, false)
            )
            // The participant functions row is created for the ALARM_FUNCTION id and uses the
            // participation actions.
            DiffAble.ALARM_FUNCTION -> ParticipationViewHolder(
                ItemAlarmDetailParticipantFunctionsBinding.inflate(inflater, parent, false),
                participationViewHolderActions
            )
            DiffAble.DASHBOARD -> DashboardViewHolder(
                ItemAlarmDetailDashboardAddMoreBinding.inflate(inflater, parent, false),
                dashboardViewHolderActions
            )
            // The map row is the only holder given the Glide request manager.
            DiffAble.MAP -> MapViewHolder(
                ItemAlarmDetailMapBinding.inflate(inflater, parent, false),
                glideRequestManager
            )
            // Chat entry row; the OPEN_CHAT id maps to the chat actions.
            DiffAble.OPEN_CHAT -> ChatViewHolder(
                ItemAlarmDetailNewChatEntryBinding.inflate(inflater, parent, false),
                chatViewHolderActions
            )
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
    }

    /**
     * Because of type erasure this cast is not checked at runtime; if a holder's bind expects a
     * narrower model than the item, the ClassCastException comes from inside bind, not from this
     * line. Holders that do not override bind keep BindingHolder's empty default, so binding them
     * does nothing.
     */
    override fun onBindViewHolder(holder: BindingHolder<*, *>, position: Int) {
        // The view type picks the holder from the same model type, so the holder takes this item.
        @Suppress("UNCHECKED_CAST")
        (holder as BindingHolder<AlarmDetailModel, *>).bind(getItem(position))
    }
}
