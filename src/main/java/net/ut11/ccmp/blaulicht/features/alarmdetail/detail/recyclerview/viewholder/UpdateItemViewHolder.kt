/*
 * Fills one alarm update row. The text view is hidden when the update has no text; otherwise it
 * gets the text with links gathered. The author name and timestamp are set next. Link handling is
 * attached last, and only when the view's context resolves to an activity.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder

import android.view.View
import net.ut11.ccmp.blaulicht.databinding.ItemAlarmDetailUpdateBinding
import net.ut11.ccmp.blaulicht.extensionfunctions.getActivity
import net.ut11.ccmp.blaulicht.extensionfunctions.initializeLinks
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.UpdateItemData
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.base.BindingHolder
import timber.log.Timber
import java.text.ParseException

class UpdateItemViewHolder(
    binding: ItemAlarmDetailUpdateBinding
): BindingHolder<UpdateItemData, ItemAlarmDetailUpdateBinding>(binding) {

    override fun bind(data: UpdateItemData) = with(binding) {
        if (data.alarmUpdate.text.isNullOrEmpty()) {
                tvFeedText.visibility = View.GONE
        } else {
                tvFeedText.gatherLinksForText(data.alarmUpdate.text)
                tvFeedText.visibility = View.VISIBLE
        }

        tvAuthor.text = data.alarmUpdate.author.nameToDisplay
        try {
            // The creation time is capped at the device's current time. A creation time 5000 ms
            // ahead of the clock is passed as the current time instead.
            tvDate.setReferenceTime(
                    data.alarmUpdate.creationDate.time.coerceAtMost(
                            System.currentTimeMillis()
                    )
            )
        } catch (e: ParseException) {
            // A ParseException is only logged, and the rest of bind still runs.
            Timber.e(e)
        }

        // Without an activity, initializeLinks is skipped and the row keeps only the gathered
        // text.
        val activity = tvFeedText.context.getActivity() ?: return@with

        tvFeedText.initializeLinks(activity)
    }
}
