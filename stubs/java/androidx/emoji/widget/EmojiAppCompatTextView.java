/*
 * Stand-in for androidx.emoji:emoji-appcompat (androidx.emoji.widget.EmojiAppCompatTextView), which
 * Maven Central does not serve. AppCompatTextView already hands its text to androidx.emoji2's
 * EmojiCompat (through emoji2-views-helper) once EmojiCompat is initialised; this view switches that
 * on, as the old emoji-appcompat view did with its own helper.
 */
package androidx.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class EmojiAppCompatTextView extends AppCompatTextView {

    public EmojiAppCompatTextView(@NonNull Context context) {
        this(context, null);
    }

    public EmojiAppCompatTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public EmojiAppCompatTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEmojiCompatEnabled(true);
    }
}
