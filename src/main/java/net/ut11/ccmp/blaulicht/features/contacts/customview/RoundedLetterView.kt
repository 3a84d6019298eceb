/*
 * Sizes everything from the padded content area on each draw, so the circle and its text scale
 * with the view's measured size. setTitleText is the only way to change what is drawn.
 */
package net.ut11.ccmp.blaulicht.features.contacts.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.utils.ext.getColorFromAttr
import kotlin.math.min

/**
 * A filled circle in the theme's primary colour with a title (a contact's initial) centred on it.
 */
class RoundedLetterView : View {

    /**
     * Colours are read from the theme once, when the view is constructed, so a later theme change
     * needs a new view.
     */
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = context.getColorFromAttr(R.attr.colorPrimary)
    }

    private val titlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        color = context.getColorFromAttr(R.attr.colorOnPrimary)
    }

    private var titleText = ""

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setTitleText(title: String) {
        titleText = title
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The local width and height shadow the View properties and hold the padded content size.
        // Example: a 100×60 view with 10 px padding gives 80×40, radius 20 and centre (50, 30).
        val width = (width - paddingLeft - paddingRight).toFloat()
        val height = (height - paddingTop - paddingBottom).toFloat()
        val radius = min(width, height) / 2f
        val centerX = paddingLeft + width / 2f
        val centerY = paddingTop + height / 2f

        canvas.drawCircle(centerX, centerY, radius, backgroundPaint)

        // The letter takes about the size of the circle's radius and sits on the vertical centre.
        titlePaint.textSize = radius
        // ascent() is negative and descent() positive, so half their sum moves the baseline down
        // from the centre. This puts the text's vertical middle on centerY.
        val baseline = centerY - (titlePaint.descent() + titlePaint.ascent()) / 2f
        canvas.drawText(titleText, centerX, baseline, titlePaint)
    }
}
