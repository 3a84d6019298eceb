/*
 * Shows text in which phone numbers, email addresses and web URLs become clickable spans that
 * report taps to a listener. gatherLinksForText runs each PatternMatcher pattern over the text and
 * stores every match, with its bounds, in one list per kind. It then attaches spans from those
 * lists and sets the styled text. Each span keeps its pattern, and onClick picks the callback from
 * it. A listener must be set before a span is tapped, because onClick calls it directly.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.PatternMatcher;

public class LinkEnabledTextView extends AppCompatTextView {

    /**
     * Refilled on each gatherLinksForText call, so these lists only hold matches from the latest
     * text.
     */
    private ArrayList<Hyperlink> listOfPhoneLinks = new ArrayList<>();
    private ArrayList<Hyperlink> listOfEmailLinks = new ArrayList<>();
    private ArrayList<Hyperlink> listOfHyperLinks = new ArrayList<>();
    LinkEnabledTextClickListener mListener;

    public LinkEnabledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void gatherLinksForText(final String text) {
        SpannableString string = new SpannableString(text);
        // Links found in a previous text no longer apply
        listOfPhoneLinks.clear();
        listOfEmailLinks.clear();
        listOfHyperLinks.clear();
        // A stretch of text matched by several patterns gets one span per pattern. Spans are
        // applied in the order phone, email, web.
        gatherLinks(listOfPhoneLinks, string, PatternMatcher.PHONE);
        gatherLinks(listOfEmailLinks, string, PatternMatcher.EMAIL_ADDRESS);
        gatherLinks(listOfHyperLinks, string, PatternMatcher.WEB_URL);

        setSpans(string, listOfPhoneLinks);
        setSpans(string, listOfEmailLinks);
        setSpans(string, listOfHyperLinks);

        // Set the newly styled text to the TextView
        setText(string);
    }


    public void setOnTextLinkClickListener(LinkEnabledTextClickListener newListener) {
        mListener = newListener;
    }


    /**
     * find() scans left to right, so matches of one pattern never overlap. Each match is stored
     * with its text, its start, its exclusive end and a span bound to the pattern.
     */
    private final void gatherLinks(ArrayList<Hyperlink> links,
                                   Spannable s, Pattern pattern) {
        // Matcher matching the pattern
        Matcher m = pattern.matcher(s);

        while (m.find()) {
            int start = m.start();
            int end = m.end();
            Hyperlink spec = new Hyperlink();
            spec.textSpan = s.subSequence(start, end);
            spec.span = new InternalURLSpan(spec.textSpan.toString(), pattern);
            spec.start = start;
            spec.end = end;

            links.add(spec);
        }
    }


    private final void setSpans(SpannableString linkableText, ArrayList<Hyperlink> links) {
        for (Hyperlink spec : links) {

            // Skip phone matches of five characters or fewer
            if (spec.span.matchedPattern.equals(PatternMatcher.PHONE)) {
                // The length is end minus start. For example, a match from 10 to 15 has 5
                // characters and gets no span, while one from 10 to 16 gets a span.
                if (spec.end - spec.start <= 5)
                    continue;
            }

            // Spans outside the text's bounds are ignored
            try {
                // SPAN_EXCLUSIVE_EXCLUSIVE stops the span from growing when text is inserted at
                // either edge.
                linkableText.setSpan(spec.span, spec.start, spec.end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IndexOutOfBoundsException e) {
            }
        }
    }

    public class InternalURLSpan extends ClickableSpan {
        private String clickedSpan;
        private Pattern matchedPattern;

        public InternalURLSpan(String clickedString, Pattern pattern) {
            clickedSpan = clickedString;
            matchedPattern = pattern;
        }

        @Override
        public void onClick(View textView) {
            // Pattern does not override equals, so this is an identity check. Only the exact
            // PatternMatcher constants reach a callback, and any other pattern does nothing.
            if (matchedPattern.equals(PatternMatcher.PHONE)) {
                mListener.onPhoneLinkClick(textView, clickedSpan);
            } else if (matchedPattern.equals(PatternMatcher.EMAIL_ADDRESS)) {
                mListener.onEmailLinkClick(textView, clickedSpan);
            } else if (matchedPattern.equals(PatternMatcher.WEB_URL)) {
                mListener.onHyperLinkClick(textView, clickedSpan);
            }
        }
    }

    /**
     * Match record: the matched text, its span and its start-to-end range in the text, with the
     * end excluded.
     */
    class Hyperlink {
        CharSequence textSpan;
        InternalURLSpan span;

        int start;
        int end;
    }

}
