/*
 * Displays a read-only row of function chips for a list of alarm functions, one
 * FunctionResponseView per entry, placed by StackLayout. Each assignment of recipientStatus
 * resizes the children to the list size and then binds them in sorted order. There is no summary
 * chip, view reuse, click handling or checked state.
 */
package at.norvatix.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import java.util.Random
import net.ut11.ccmp.blaulicht.models.AlarmFunction
import net.ut11.ccmp.blaulicht.models.HexColor

class ParticipantFunctionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : StackLayout(context, attrs){

    var recipientStatus: List<AlarmFunction> = emptyList()
        set(value) {
            field = value
            refreshViews()
        }

    init{
        if(isInEditMode && childCount == 0) {
            generateDebugPreviewData()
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

    private fun refreshViews() {
        val targetCount = recipientStatus.size
        while(childCount < targetCount) {
            // Created with the plain context, so chips use the default style attribute; removed
            // chips are discarded.
            val v = FunctionResponseView(context)
            addView(v)
        }
        while (childCount > targetCount) {
            // Removes from index 0; every remaining child is re-bound afterwards, so position does
            // not matter.
            removeViewAt(0)
        }
        updateFunctions()
        requestLayout()
    }

    private fun updateFunctions() {
        // Sorted by order, then by shortForm when the orders are equal.
        val modelList = recipientStatus.sortedWith { p1, p2 ->
            val p1order = p1.order
            val p2order = p2.order

            if (p1order == p2order) {
                p1.shortForm.compareTo(p2.shortForm)
            } else {
                p1order.compareTo(p2order)
            }
        }
        modelList.forEachIndexed { i, entry ->
            (getChildAt(i) as FunctionResponseView).apply {
                function = entry
            }
        }
    }
    // endregion

    private fun generateDebugPreviewData() {
        val list = mutableListOf<AlarmFunction>()
        val random = Random(0L)
        // 16 pseudo-random entries with a fixed seed; each label has two or three uppercase
        // letters, and each color channel lies in 0..254.
        for (i in 0..15) {
            val text = (1..2+random.nextInt(2))
                .map { random.nextInt(26) + 65 }
                .map { it.toChar() }
                .joinToString("")
            val backgroundColor = HexColor(Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255)))
            val foregroundColor = HexColor(Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255)))
            list.add( AlarmFunction(text, text, 1, text, backgroundColor, foregroundColor))
        }
        recipientStatus = list
    }
}
