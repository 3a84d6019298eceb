/*
 * Turns text into clickable links that all open one url through ChromeTabSpan. The TextView
 * overload rewrites the view's text through the CharSequence overload and sets LinkMovementMethod,
 * without which the spans would not react to taps.
 */
package net.ut11.ccmp.blaulicht.features.login.web

import android.text.Annotation
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.widget.TextView

/**
 * Wrap all annotations inside the given TextView with a ChromeTabSpan for url.
 */
fun wrapInClickableSpan(view: TextView, url: String) {
    view.text = wrapInClickableSpan(view.text, url)
    view.movementMethod = LinkMovementMethod.getInstance()
}

fun wrapInClickableSpan(text: CharSequence?, url: String): CharSequence? {
    if (text == null) return null

    // Only a SpannedString keeps its Annotation ranges here, and each range becomes a link, so a
    // SpannedString without annotations gets no link at all.
    return if (text is SpannedString) {
        val spans = text.getSpans(0, text.length, Annotation::class.java)

        SpannableStringBuilder(text).apply {
            for (span in spans) {
                setSpan(
                    ChromeTabSpan(url),
                    text.getSpanStart(span),
                    text.getSpanEnd(span),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    } else {
        // Any other text, including a SpannableString, is linked over its full length.
        SpannableStringBuilder(text).apply {
            setSpan(ChromeTabSpan(url), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
