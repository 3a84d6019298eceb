/*
 * Resolves a theme attribute through this context's theme and returns the raw data, which
 * applyUiToSystem uses as a color.
 */
package net.ut11.ccmp.blaulicht.utils.ext

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

fun Context.getColorFromAttr(
    @AttrRes attrColor: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
): Int {
    theme.resolveAttribute(attrColor, typedValue, resolveRefs)
    return typedValue.data
}
