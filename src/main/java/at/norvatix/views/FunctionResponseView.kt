/*
 * Renders one function as a rounded chip: a title showing the short form and a count line below
 * it, on a GradientDrawable whose colors come from the assigned function. The view implements
 * Checkable, and the checked flag is merged into the drawable state. As a result, the background's
 * stroke shows in the function's foreground color while checked and stays transparent otherwise.
 * The background must remain the GradientDrawable created in init, because update casts to it.
 */
package at.norvatix.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.withStyledAttributes
import androidx.core.graphics.ColorUtils
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.models.AlarmFunction

class FunctionResponseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.functionResponseViewStyle
) : LinearLayout(context, attrs, defStyleAttr), Checkable {
    private val title: TextView
    private val text: TextView

    /**
     * Setting null keeps the previous colors and text; only a non-null function repaints the chip.
     */
    var function: AlarmFunction? = null
        set(value) {
            field = value
            field?.let { update() }
        }

    var count: String = ""
        set(value) {
            field = value
            text.text = value
            // Blank text hides the count line; setCount(0) gives "0", which stays visible.
            text.visibility = if (value.isBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

    fun setCount(newCount: Int) {
        this.count = newCount.toString()
    }

    private var isViewChecked = false
    private var strokeWidth = 0
    private var strokeColor = 0

    init {
        inflate(context, R.layout.view_function_responses, this)
        orientation = VERTICAL
        // The inflated layout must define both ids, otherwise !! throws during construction.
        title = findViewById<TextView>(android.R.id.title)!!
        text = findViewById<TextView>(android.R.id.text1)!!
        context.withStyledAttributes(attrs, R.styleable.FunctionResponseView, R.attr.functionResponseViewStyle, R.style.FunctionResponseStyle) {
            // The default is the screen density truncated to an int, e.g. 2 px at density 2.75.
            strokeWidth = getDimensionPixelSize(1, this@FunctionResponseView.resources.displayMetrics.density.toInt())

            val drawable = GradientDrawable()
            // Corner radius comes from index 0; the default gives square corners.
            drawable.cornerRadius = getDimension(0, 0f)
            background = drawable
        }
    }

    @SuppressLint("WrongConstant")
    private fun update() {
        val function = this.function ?: return
        val drawable = background as GradientDrawable
        drawable.setColor(function.backgroundHexColorCode.color)
        val foregroundColor = function.foregroundHexColorCode.color
        title.setTextColor(foregroundColor)
        // An alpha of 0xCC makes the count about 80 percent opaque.
        text.setTextColor(ColorUtils.setAlphaComponent(foregroundColor, 0xCC))
        strokeColor = foregroundColor
        // The checked state maps to the foreground color and every other state to transparent, so
        // the border appears only while checked.
        val colorStateList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), IntArray(0)),
            intArrayOf(strokeColor, Color.TRANSPARENT)
        )
        // The stroke uses the width read from the style attributes.
        drawable.setStroke(strokeWidth, colorStateList)
        title.text = function.shortForm
        requestLayout()
    }

    override fun setChecked(value: Boolean) {
        // Skips the refresh when the value is unchanged, avoiding a needless drawable state pass.
        if (isViewChecked != value) {
            isViewChecked = value
            refreshDrawableState()
        }
    }

    override fun isChecked(): Boolean {
        return isViewChecked
    }

    override fun toggle() {
        isChecked = !isViewChecked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved for state_checked, which is merged in below.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            View.mergeDrawableStates(drawableState, FunctionResponseView.Companion.CHECKED_STATE_SET)
        }
        return drawableState
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        val background = background as GradientDrawable? ?: return
        if (background.isStateful) {
            // setState returns true only when the drawable's appearance changed, so invalidation
            // is limited to that case.
            if (background.setState(drawableState)) {
                invalidateDrawable(background)
            }
        }
    }

    companion object {
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }

}
