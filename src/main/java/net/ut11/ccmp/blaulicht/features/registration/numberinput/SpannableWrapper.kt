/*
 * Turns text into links that open a URL in a custom tab through ChromeTabSpan. The TextView
 * overload also sets LinkMovementMethod, without which clickable spans receive no taps.
 */
package net.ut11.ccmp.blaulicht.features.registration.numberinput

import android.text.Annotation
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.widget.TextView

fun wrapInClickableSpan(view: TextView, url: String) {
    view.text = wrapInClickableSpan(view.text, url)
    view.movementMethod = LinkMovementMethod.getInstance()
}

fun wrapInClickableSpan(s: CharSequence?, url: String): CharSequence? {

    if (s == null) return null
    // For styled text, only its Annotation ranges become clickable, and if it has none the copy
    // has no link; plain text becomes clickable over its whole length.
    if (s is SpannedString) {
        val spans = s.getSpans(0, s.length, Annotation::class.java)

        val sb = SpannableStringBuilder(s)
        for (span in spans) {
            sb.setSpan(
                ChromeTabSpan(
                url
            ),
                s.getSpanStart(span),
                s.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return sb
    } else {
        val sb = SpannableStringBuilder(s)
        sb.setSpan(ChromeTabSpan(url),  0, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sb
    }
}
