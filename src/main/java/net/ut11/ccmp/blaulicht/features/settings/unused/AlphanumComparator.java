/*
 * Orders text so that digit runs compare by numeric value, so "file2" sorts before "file10".
 * compare walks both inputs together and cuts each into maximal runs that are either all ASCII
 * digits or all non-digits, using getChunk. Two digit runs are compared as numbers, and any other
 * pair of runs goes to the collator. The first pair that differs decides the order; if every
 * compared pair is equal, the shorter input comes first.
 */
package net.ut11.ccmp.blaulicht.features.settings.unused;

import java.text.Collator;
import java.util.Comparator;

/**
 * Compares strings chunk by chunk, treating runs of digits as numbers and
 * everything else through the given {@link Collator}.
 */
@SuppressWarnings("unused")
public class AlphanumComparator implements Comparator<CharSequence> {
    private final Collator collator;

    public AlphanumComparator() {
        this(Collator.getInstance());
    }

    /**
     * Rejects a null collator up front, so compare never has to check it.
     */
    public AlphanumComparator(final Collator collator) {
        if (collator == null) {
            throw new IllegalArgumentException("collator must not be null");
        }

        this.collator = collator;
    }

    /**
     * Requires start < length. Returns the run that starts at start and keeps going while
     * characters have the same digit/non-digit kind as the first one, so the result is never
     * empty.
     */
    private static CharSequence getChunk(final CharSequence string, final int start) {
        final int length = string.length();
        int pos = start + 1;

        final boolean isDigit = isDigit(string.charAt(start));
        for (; pos < length && isDigit(string.charAt(pos)) == isDigit; pos++)
            ;

        return string.subSequence(start, pos);
    }

    @Override
    public int compare(final CharSequence string1, final CharSequence string2) {
        final int string1Length = string1.length();
        final int string2Length = string2.length();

        int result = 0;
        // The loop stops at the first nonzero result or when either input runs out of characters.
        for (int pos1 = 0, pos2 = 0; result == 0 && pos1 < string1Length && pos2 < string2Length; ) {
            CharSequence chunk1 = getChunk(string1, pos1);
            pos1 += chunk1.length();

            CharSequence chunk2 = getChunk(string2, pos2);
            pos2 += chunk2.length();

            // When only one of the two runs is digits, the collator compares the two runs as plain
            // text.
            if (isDigit(chunk1.charAt(0)) && isDigit(chunk2.charAt(0))) {
                final int chunk1Length = chunk1.length();
                final int chunk2Length = chunk2.length();

                // ignore leading zeros
                int zeros1 = 0;
                for (; zeros1 < chunk1Length && chunk1.charAt(zeros1) == '0'; zeros1++)
                    ;
                int zeros2 = 0;
                for (; zeros2 < chunk2Length && chunk2.charAt(zeros2) == '0'; zeros2++)
                    ;

                // the number with the most nonzero digits is greater
                result = (chunk1Length - zeros1) - (chunk2Length - zeros2);
                // Runs with the same count of significant digits are compared digit by digit from
                // the first nonzero digit.
                for (int i = zeros1, j = zeros2; result == 0 && i < chunk1Length && j < chunk2Length; i++, j++) {
                    result = chunk1.charAt(i) - chunk2.charAt(j);
                }

                // Ties break on the count of leading zeros. For "007" against "7", both have one
                // significant digit and the digits are equal, so the result is 2 - 0 = 2 and "007"
                // sorts after "7".
                if (result == 0) {
                    result = zeros1 - zeros2;
                }
            } else {
                result = collator.compare(chunk1.toString(), chunk2.toString());
            }
        }

        // Reduces the result to -1, 0 or 1. When all compared runs match, the lengths decide, so
        // "a1" against "a1b" gives -1.
        return Integer.signum(result == 0 ? string1Length - string2Length : result);
    }

    /**
     * Counts only ASCII '0' to '9' as digits; any other Unicode digit is treated as text and goes
     * to the collator.
     */
    private static boolean isDigit(final int codePoint) {
        return codePoint >= '0' && codePoint <= '9';
    }
}
