/*
 * Stand-in for androidx.emoji:emoji (androidx.emoji.text.FontRequestEmojiCompatConfig), which Maven
 * Central does not serve. It hands on to androidx.emoji2's FontRequestEmojiCompatConfig, which loads
 * the emoji font through the given downloadable-font request.
 */
package androidx.emoji.text;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.provider.FontRequest;

public class FontRequestEmojiCompatConfig extends EmojiCompat.Config {

    public FontRequestEmojiCompatConfig(@NonNull Context context, @NonNull FontRequest request) {
        super(new androidx.emoji2.text.FontRequestEmojiCompatConfig(context, request));
    }
}
