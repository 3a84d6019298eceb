/*
 * Shows a participation summary followed by one chip per alarm function. Each chip is a
 * FunctionResponseView child placed by StackLayout. After refreshViews, child 0 is the summary and
 * children 1..n hold the functions, sorted by order and then by short form. Assigning
 * recipientStatus or a different click listener resizes the child list, reusing removed views from
 * a stack, then rewrites the summary and function chips. Changing filterAcknowledgements only
 * rewrites the summary's checked state.
 */
package at.norvatix.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.content.withStyledAttributes
import java.util.Random
import java.util.Stack
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.models.AlarmFunction
import net.ut11.ccmp.blaulicht.models.HexColor
import net.ut11.ccmp.blaulicht.models.ParticipationStatus
import net.ut11.ccmp.blaulicht.models.Selection
import net.ut11.ccmp.blaulicht.utils.ext.getColorFromAttr

class AlarmFunctionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : StackLayout(context, attrs){

    /**
     * Receives taps on function chips together with the tapped function; taps on the summary chip
     * arrive through onSummaryClicked.
     */
    interface ClickListener {
        fun onFunctionClicked(function: AlarmFunction)
        fun onSummaryClicked()
    }

    // Settings
    var onFunctionClickedListener: ClickListener? = null
        set(value) {
            // Only a different listener triggers a rebuild, which attaches or strips click
            // handlers on the chips; the rebuild also creates the summary child even if no status
            // was assigned yet.
            if(field != value) {
                field = value
                refreshViews()
            }
        }

    var filterAcknowledgements: Boolean = true
        set(value) {
            if(field != value) {
                field = value
                // Before any child exists, getChildAt(0) is null and the cast in updateSummary
                // would throw, so the value is only stored; the next refreshViews applies it.
                if(childCount > 0) updateSummary()
            }
        }

    var recipientStatus: ParticipationStatus = ParticipationStatus.EMPTY
        set(value) {
            // There is no equality check here, so every assignment rebuilds, even with the same
            // status.
            field = value
            refreshViews()
        }

    private val colorForeground: HexColor = HexColor.WHITE
    /**
     * Lazy because the resource lookup needs the view's context; it is the summary chip's fill
     * color.
     */
    private val colorBackground: HexColor by lazy { HexColor(ContextCompat.getColor(context, R.color.response_yes_color)) }
    private val responseLabel: String by lazy { context.getString(R.string.alarmdetail_confirmation_count) }
    /**
     * Theme for newly created chips, read from the first styleable attribute; when it is null the
     * view's own context is used.
     */
    private var styledResponseContext: ContextThemeWrapper? = null

    /**
     * Chips removed when the list shrinks are kept here and reused before new ones are inflated;
     * they keep the context they were created with.
     */
    private val viewCache = Stack<FunctionResponseView>()

    init{
        context.withStyledAttributes(attrs, R.styleable.AlarmFunctionView) {
            // A resource id of 0 means the attribute was not set.
            val styleId = getResourceId(0, 0)
            if(styleId != 0) {
                styledResponseContext = ContextThemeWrapper(context, styleId)
            }
        }

        // This runs after the style is read, so preview chips are built with the themed context.
        if(isInEditMode && childCount == 0) {
            generateDebugPreviewData(context)
        }
    }

    private fun Int.andCompare(block: () -> Int): Int {
        return if(this == 0)
            block()
        else this
    }

    // region Views
    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams {
        return LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Adds or removes chips until there is one per function plus the summary, e.g. 3 functions
     * need 4 children; removal always takes index 0, and every remaining child is re-bound below,
     * so which view ends up first does not matter.
     */
    private fun refreshViews() = recipientStatus.apply {
        val targetCount = this.functions.size + 1 // summary = +1
        while(childCount < targetCount) {
            val v = if (viewCache.isEmpty()) FunctionResponseView(styledResponseContext ?: context) else viewCache.pop()
            addView(v)
        }
        while (childCount > targetCount) {
            val view = getChildAt(0)
            removeViewAt(0)
            viewCache.push(view as FunctionResponseView)
        }
        updateSummary()
        updateFunctions()
        requestLayout()
    }

    private fun updateFunctions() = recipientStatus.apply {
        // Sorted by order, with ties broken by shortForm; e.g. (2,"B"), (1,"C"), (1,"A") becomes
        // A, C, B.
        val modelList = this.functions.sortedWith { p1, p2 ->
            val p1order = p1.first.order
            val p2order = p2.first.order

            if (p1order == p2order) {
                p1.first.shortForm.compareTo(p2.first.shortForm)
            } else {
                p1order.compareTo(p2order)
            }
        }
        modelList.forEachIndexed { i, entry ->
            (getChildAt(i+1) as FunctionResponseView).apply {
                function = entry.first
                setCount(entry.second.count)

                if (onFunctionClickedListener == null) {
                    if (hasOnClickListeners()) {
                        // setOnClickListener with null still marks a view clickable, so clickable
                        // is reset right after.
                        setOnClickListener(null)
                        isClickable = false
                    }
                } else setOnClickListener { onFunctionClickedListener?.onFunctionClicked(entry.first) }
                // The checked state draws the chip's border, in FunctionResponseView's drawable
                // state handling.
                isChecked = entry.second.selected
            }
        }
    }

    private fun updateSummary() = recipientStatus.apply {
        (getChildAt(0) as FunctionResponseView).apply {
            // The summary reuses the chip view with a function built from the label and fixed
            // colors; it is placed by index, so its order value is not used here.
            function = AlarmFunction(
                responseLabel,
                responseLabel,
                -1,
                responseLabel,
                colorBackground,
                colorForeground
            )
            isChecked = filterAcknowledgements
            // Set as formatted text rather than through setCount; recipientStatus inside apply
            // still refers to this view's property.
            count = this@AlarmFunctionView.context.getString(R.string.alarmdetail_confirmation_formate, recipientStatus.yesCount, recipientStatus.totalRecipients)

            if(onFunctionClickedListener == null) {
                if(hasOnClickListeners()) {
                    setOnClickListener(null)
                    isClickable = false
                }
            } else setOnClickListener { onFunctionClickedListener?.onSummaryClicked() }
        }
    }
    // endregion

    private fun generateDebugPreviewData(context: Context) {
        // Edit-mode sample made of two fixed entries plus 16 pseudo-random ones.
        val list = mutableListOf<Pair<AlarmFunction, Selection>>()
        val prim = HexColor(context.getColorFromAttr(R.attr.colorPrimary))
        list.add(Pair(AlarmFunction("Zusagen", "Zusagen", 1, "Zusagen", prim, HexColor.WHITE), Selection(5, false)))
        val prim2 = HexColor(Color.DKGRAY)
        list.add(Pair(AlarmFunction("🙌🏼", "🙌🏼", 1, "🙌🏼", prim2, HexColor.WHITE), Selection(5, false)))
        // A fixed seed keeps the preview identical between renders.
        val random = Random(0L)
        for (i in 0..15) {
            // The range is 1..2 or 1..3, so each label has two or three uppercase letters.
            val text = (1..2+random.nextInt(2))
                .map { random.nextInt(26) + 65 }
                .map { it.toChar() }
                .joinToString("")
            val selectedCount = random.nextInt(13)
            // nextInt(255) yields 0..254 for each channel.
            val backgroundColor = HexColor(Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255)))
            val foregroundColor = HexColor(Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255)))
            list.add(Pair(AlarmFunction(text, text, 1, text, backgroundColor, foregroundColor), Selection(selectedCount, false)))
        }
        recipientStatus = ParticipationStatus(0,0,0,10, list)
    }
}
