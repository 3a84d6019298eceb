/*
 * A text view whose setText overload styles text as unread (bold) or read (normal). It picks one
 * of four colors by read state and by whether the view's configuration is in night mode.
 */
package net.ut11.ccmp.blaulicht.features.alarmlist

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.textview.MaterialTextView
import net.ut11.ccmp.blaulicht.BlaulichtApp
import net.ut11.ccmp.blaulicht.R

class MaterialFutureTextView : MaterialTextView {

    /**
     * Computed once at construction from the view's own context, so a configuration change reaches
     * it only through a new view; the list holder also reads it to choose the selection
     * background.
     */
    val isInNightMode =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    companion object {
        /**
         * Resolved once from the application context when the companion is first used, then shared
         * by all instances.
         */
        private val textColorUnread =
            ContextCompat.getColor(BlaulichtApp.get(), R.color.textcolor_incoming_unread_alarm)
        private val textColorRead =
            ContextCompat.getColor(BlaulichtApp.get(), R.color.textcolor_incoming_read_alarm)
        private val textColorUnreadNightMode = ContextCompat.getColor(
            BlaulichtApp.get(),
            R.color.textcolor_incoming_unread_alarm_night
        )
        private val textColorReadNightMode =
            ContextCompat.getColor(BlaulichtApp.get(), R.color.textcolor_incoming_read_alarm_night)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttribute: Int) : super(
        context,
        attributeSet,
        defStyleAttribute
    )

    private fun getTextColor(isUnread: Boolean) =
        when {
            isInNightMode -> {
                when (isUnread) {
                    true -> textColorUnreadNightMode
                    false -> textColorReadNightMode
                }
            }
            else -> {
                when (isUnread) {
                    true -> textColorUnread
                    false -> textColorRead
                }
            }
        }

    /**
     * Typeface and color are set before the text and both are set on every call, so a recycled
     * view switching from unread to read loses the bold style and the unread color.
     */
    fun setText(text: CharSequence, isUnread: Boolean) {
        when (isUnread) {
            true -> setTypeface(null, Typeface.BOLD)
            false -> setTypeface(null, Typeface.NORMAL)
        }
        setTextColor(getTextColor(isUnread))
        setText(text)
    }
}
