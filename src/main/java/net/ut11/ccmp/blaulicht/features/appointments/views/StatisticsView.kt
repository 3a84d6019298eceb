/*
 * Draws a bar chart from a StatisticInterface. Each item gets one bar with its label below. The
 * focused item gets a highlight color, a bold label and a dot, and labelled horizontal grid lines
 * sit behind the bars. drawStatistic stores the data and creates a StatisticDrawer, and onDraw
 * draws nothing until that has happened. All geometry is computed at draw time from the view's
 * current size and padding, so a resize redraws to scale with the same data.
 */
package net.ut11.ccmp.blaulicht.features.appointments.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import kotlin.math.max
import net.ut11.ccmp.blaulicht.R

class StatisticsView : View {
    interface StatisticInterface {
        val max: Int
        val items: List<StatPair>
        val focusIndex: Int

        data class StatPair(
                val label: String,
                val eventCount: Int
        )
    }

    private lateinit var statistic: StatisticInterface
    /**
     * Stays null until drawStatistic runs, so onDraw never reads the lateinit statistic before it
     * is set.
     */
    private var drawer: StatisticDrawer? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    fun drawStatistic(statistic: StatisticInterface) {
        this.statistic = statistic
        // A new drawer on each call rebuilds all paints from the current color resources.
        this.drawer = StatisticDrawer()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawer?.draw(canvas)
    }

    private inner class StatisticDrawer {
        // paints
        private val barPaint = Paint().apply {
            color = context.getColor(R.color.cal_bar_color)
            alpha = 255
        }
        private val barHighlightPaint = Paint().apply {
            color = context.getColor(R.color.cal_highlight_bar_color)
            alpha = 255
        }
        private val barLinePaint = Paint().apply {
            color = context.getColor(R.color.cal_line_color)
            alpha = 255
            strokeWidth = context.resources.displayMetrics.density * 0.6f
        }
        private val dividerPaint = Paint().apply {
            color = context.getColor(R.color.cal_text_color)
            strokeWidth = context.resources.displayMetrics.density * 0.2f
        }
        private val textPaint = Paint().apply {
            color = context.getColor(R.color.cal_text_color)
            // The size is in raw pixels and is not scaled by display density.
            textSize = 28f
            typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
        private val textHighlightPaint = Paint().apply {
            color = context.getColor(R.color.cal_text_color)
            textSize = 28f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }

        // helper
        private fun getLineHeight(paint: Paint) = with(paint.fontMetrics) {
            descent - ascent + leading
        }

        private fun <T> getTextWidth(paint: Paint, s: T) = paint.measureText(s.toString())

        /**
         * Picks the step between labelled grid lines: 1 for a max up to 5, 2 up to 14, and above
         * that one plus the bit length of max. For example, max 40 is halved six times to reach 0,
         * giving divisor 7, so lines appear at 7, 14, 21, 28 and 35.
         */
        private fun getYDivisor(statistic: StatisticInterface): Int {
            var firstMax = statistic.max
            var divisor = 1
            if (firstMax > 14) {
                while (firstMax > 0) {
                    firstMax = firstMax shr 1
                    divisor++
                }
            } else if (firstMax > 5) {
                divisor = 2
            }
            return divisor
        }

        // main drawing method
        fun draw(c: Canvas) {
            val height = this@StatisticsView.height.toFloat()
            val width = this@StatisticsView.width.toFloat()
            // Reserves the band below the baseline for month labels and the focus dot: one line
            // height, plus twice the text size, plus the bottom padding.
            val yLabelBarOffset = getLineHeight(textHighlightPaint) +
                    (2f * textHighlightPaint.textSize) +
                    paddingBottom
            c.drawLine(
                    paddingStart.toFloat(),
                    height - yLabelBarOffset,
                    width - paddingEnd,
                    height - yLabelBarOffset,
                    dividerPaint
            )
            val focusIndex = statistic.focusIndex
            // The scale is at least 4, so a chart with all-zero counts still has a scale and
            // barUnitHeight is not a division by zero.
            val max = max(statistic.max, 4)
            val maxTextWidth = getTextWidth(textPaint, max)
            val smallNumHeight = getLineHeight(textPaint)
            // Height of one event: the area above the label band, minus the top padding and two
            // line heights, divided by the scale.
            val barUnitHeight = (height - paddingTop - yLabelBarOffset - (smallNumHeight * 2)) / max
            // The width is split into items.size + 1 slots, with the extra slot holding the
            // grid-line numbers. For example, 12 items across 650 px give 50 px per slot.
            val barUnitWidth = (width - paddingEnd - paddingStart) / (statistic.items.size + 1).toFloat()
            val yDivisor = getYDivisor(statistic)

            for (i in 1..max) {
                // Only multiples of yDivisor get a line and a number.
                if (i % yDivisor != 0) continue
                c.drawLine(
                        paddingStart.toFloat(),
                        (height - yLabelBarOffset - (i * barUnitHeight)) + barLinePaint.strokeWidth + paddingTop - smallNumHeight,
                        width - paddingEnd,
                        (height - yLabelBarOffset - (i * barUnitHeight)) + barLinePaint.strokeWidth + paddingTop - smallNumHeight,
                        barLinePaint
                )
                val text = i.toString()
                val textWidth = getTextWidth(textPaint, text)
                c.drawText(
                        text,
                        paddingStart + (barUnitWidth / 2) - textWidth,
                        (height - yLabelBarOffset - (i * barUnitHeight)) - (barLinePaint.strokeWidth * 2) + paddingTop - smallNumHeight,
                        textPaint
                )
            }

            // The first bar's center sits one slot right of the number column, shifted left by the
            // width of the largest number.
            var barPosition = paddingStart + barUnitWidth / 2 - maxTextWidth + barUnitWidth
            statistic.items.forEachIndexed { index, pair ->
                if (pair.eventCount > 0) {
                    c.drawRect(
                            barPosition - (barUnitWidth / 2),
                            height - yLabelBarOffset - (pair.eventCount * barUnitHeight) + paddingTop - smallNumHeight,
                            barPosition + (barUnitWidth / 2),
                            height - yLabelBarOffset,
                            // change the color of the bar for the selected month
                            if (focusIndex == index) barHighlightPaint else barPaint
                    )
                }

                // draw month label under the bar, change style if selected
                val month = pair.label
                val paint = if (focusIndex == index) textHighlightPaint else textPaint
                val widthMonth = getTextWidth(paint, month)
                // The focus dot's radius is one fifth of the text size, and the label is lifted
                // above it.
                val indicatorBoxHeight = paint.textSize / 5f
                c.drawText(
                        month,
                        barPosition - (widthMonth / 2),
                        height - paddingBottom - paint.textSize - indicatorBoxHeight,
                        paint
                )

                if (focusIndex == index) {
                    c.drawCircle(
                            barPosition - (indicatorBoxHeight / 2),
                            height - paddingBottom - indicatorBoxHeight,
                            indicatorBoxHeight,
                            textHighlightPaint
                    )
                }
                // Each bar moves one slot to the right, so the last item ends in the final slot.
                barPosition += barUnitWidth
            }
        }
    }
}
