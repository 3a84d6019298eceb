package net.ut11.ccmp.blaulicht.features.alarmdetail.detail;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * The patterns LinkEnabledTextView looks for in alarm and feed texts. Its click dispatch compares
 * a span's pattern with these fields, so each must stay one shared instance.
 */
public final class PatternMatcher {

    public static final Pattern PHONE = Patterns.PHONE;

    public static final Pattern EMAIL_ADDRESS = Patterns.EMAIL_ADDRESS;

    public static final Pattern WEB_URL = Patterns.WEB_URL;

    private PatternMatcher() {
    }
}
