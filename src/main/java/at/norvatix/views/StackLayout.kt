/*
 * Arranges child views left to right in rows, wrapping to a new row when the next child would
 * overflow the available width. onMeasure and onLayout walk the children with the same wrapping
 * rule and the same density-scaled gaps (8dp between items in a row, 4dp between rows). The two
 * must stay in step, because onLayout places children using the sizes and width that onMeasure
 * stored. The reported width is always the full width from the spec, and the height is the sum of
 * all row heights.
 */
package at.norvatix.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import kotlin.math.max

open class StackLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

  /**
   * Children added without their own params get wrap-content LinearLayout params.
   */
  override fun generateDefaultLayoutParams(): LayoutParams {
    return LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    val wPadding = paddingLeft + paddingRight
    var h = paddingTop + paddingBottom

    // The spacing is in pixels and truncated; at density 2.0 this gives vSpacing 8 and hSpacing
    // 16.
    val vSpacing = (4 * resources.displayMetrics.density).toInt()
    val hSpacing = (8 * resources.displayMetrics.density).toInt()

    val wMax = MeasureSpec.getSize(widthMeasureSpec)

    // Each child may be at most as wide as the inner width, and its height is left unconstrained.
    val childWSpec = MeasureSpec.makeMeasureSpec(wMax - wPadding, MeasureSpec.AT_MOST)
    val childHSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED)

    var w = wPadding
    var lineMaxH = 0
    var xInLine = 0
    val childCount = childCount
    for (i in 0..<childCount) {
      val child = getChildAt(i)
      child.measure(childWSpec, childHSpec)

      val childW = child.measuredWidth
      val childH = child.measuredHeight

      // The first item in a row gets no leading gap.
      val extraHSpace = if (xInLine == 0) 0 else hSpacing
      // For example, with wMax 300, padding 20 and hSpacing 16, a first child of 100 gives w 120.
      // A second child of 150 fits (286). A third of 50 reaches 352, so it wraps: w becomes 70 and
      // h grows by the row height plus vSpacing.
      if (w + extraHSpace + childW <= wMax) {
        w += extraHSpace + childW
        lineMaxH = max(childH, lineMaxH)
        ++xInLine
      } else {
        w = childW + wPadding
        h += lineMaxH + vSpacing
        xInLine = 1
        lineMaxH = childH
      }
    }

    // Width is reported as the full spec size whatever the rows use; the running w only decided
    // the wrapping.
    w = wMax
    // The last row is added without trailing spacing.
    h += lineMaxH

    setMeasuredDimension(w, h)
  }

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    var x = paddingLeft

    var y = paddingTop

    val vSpacing = (4 * resources.displayMetrics.density).toInt()
    val hSpacing = (8 * resources.displayMetrics.density).toInt()

    val w = measuredWidth
    var lineMaxH = 0
    var xInLine = 0

    val childCount = childCount
    for (i in 0..<childCount) {
      val child = getChildAt(i)

      val childW = child.measuredWidth
      val childH = child.measuredHeight

      x += if (xInLine == 0) 0 else hSpacing
      // Checking x plus paddingRight against the measured width matches onMeasure's test of w
      // against wMax, so rows break at the same children.
      if (x + childW + paddingRight <= w) {
        child.layout(x, y, x + childW, y + childH)
        x += childW
        lineMaxH = max(childH, lineMaxH)
        ++xInLine
      } else {
        x = paddingLeft
        y += lineMaxH + vSpacing
        // A wrapped child starts at the left padding, below the previous row's tallest child plus
        // vSpacing.
        child.layout(paddingLeft, y, paddingLeft + childW, y + childH)
        x += childW
        xInLine = 1
        lineMaxH = childH
      }
    }
  }
}
