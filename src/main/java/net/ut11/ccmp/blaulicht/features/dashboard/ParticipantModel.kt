/*
 * Epoxy list row for one alarm participant, filling name, message, user comment, response time and
 * date, functions and a color strip from a Participant. bind first sets every text and hides empty
 * ones, then applies showDetails last so it can hide details without revealing empty views.
 */
package net.ut11.ccmp.blaulicht.features.dashboard

import android.text.format.DateUtils
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorRes

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass

import net.ut11.ccmp.blaulicht.base.vh.ViewBindingEpoxyModelWithHolder
import net.ut11.ccmp.blaulicht.databinding.ItemDashboardParticipantBinding
import net.ut11.ccmp.blaulicht.extensionfunctions.setVisible
import net.ut11.ccmp.blaulicht.models.Participant
import net.ut11.ccmp.blaulicht.utils.date.BlaulichtDate

@EpoxyModelClass
abstract class ParticipantModel : ViewBindingEpoxyModelWithHolder<ItemDashboardParticipantBinding>() {

    /**
     * Must be set before binding, or the lateinit access in bind throws.
     */
    @EpoxyAttribute
    lateinit var participant: Participant

    /**
     * When false, message, comment and functions are hidden even if they have content.
     */
    @EpoxyAttribute
    var showDetails: Boolean = true

    /**
     * Color resource for the color view's background; 0 is not a valid resource.
     */
    @EpoxyAttribute
    @ColorRes
    var color: Int = 0

    override fun ItemDashboardParticipantBinding.bind() {
        // A participant without functions gets an empty status list instead of null.
        functions.setRecipientStatus(participant.functions ?: emptyList())
        tvName.text = participant.user.name
        tvMessage.text = participant.message
        tvMessage.updateVisibility()
        info.text = participant.user.comment
        info.updateVisibility()
        // An unparseable date clears both fields, so a reused view does not keep an earlier
        // participant's time.
        time.context.let { c ->
            BlaulichtDate.getUtcDate(participant.date)?.also { d ->
                time.text = DateUtils.formatDateTime(c, d.time, DateUtils.FORMAT_SHOW_TIME)
                // The time view shows only the clock time, and the date view shows the date with
                // its year.
                date.text = DateUtils.formatDateTime(c, d.time, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR)
            } ?: run {
                time.text = ""
                date.text = ""
            }
        }

        // `color` here is the view; the qualified `this@ParticipantModel` reaches the color
        // attribute.
        color.setBackgroundResource(this@ParticipantModel.color)

        // These come after updateVisibility; empty text stays hidden even when showDetails is set.
        info.setVisible(showDetails && info.text.isNotEmpty())
        tvMessage.setVisible(showDetails && tvMessage.text.isNotEmpty())
        // Functions depend only on showDetails, even when the list is empty.
        functions.setVisible(showDetails)
    }

    /**
     * Hides the view (GONE, taking no space) when its text is empty and shows it otherwise.
     */
    private fun TextView.updateVisibility() {
        visibility = when (text.isEmpty()) {
            true -> View.GONE
            false -> View.VISIBLE
        }
    }
}
