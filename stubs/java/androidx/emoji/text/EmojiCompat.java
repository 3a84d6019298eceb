/*
 * Stand-in for androidx.emoji:emoji (androidx.emoji.text.EmojiCompat), which Maven Central does not
 * serve. Only the members the app calls; the work is handed on to androidx.emoji2's EmojiCompat.
 */
package androidx.emoji.text;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EmojiCompat {

    private static volatile EmojiCompat sInstance;

    private final androidx.emoji2.text.EmojiCompat mDelegate;

    private EmojiCompat(androidx.emoji2.text.EmojiCompat delegate) {
        mDelegate = delegate;
    }

    /** Initialises emoji2's EmojiCompat with the configuration the given config wraps. */
    @NonNull
    public static EmojiCompat init(@NonNull Config config) {
        EmojiCompat instance = sInstance;
        if (instance == null) {
            synchronized (EmojiCompat.class) {
                instance = sInstance;
                if (instance == null) {
                    instance = new EmojiCompat(androidx.emoji2.text.EmojiCompat.init(config.mDelegate));
                    sInstance = instance;
                }
            }
        }
        return instance;
    }

    /** Called by emoji2 once the emoji metadata has loaded or failed to load. */
    public abstract static class InitCallback {
        public void onInitialized() {
        }

        public void onFailed(@Nullable Throwable throwable) {
        }
    }

    /** Wraps an emoji2 configuration; the setters hand on to it. */
    public abstract static class Config {
        final androidx.emoji2.text.EmojiCompat.Config mDelegate;

        protected Config(@NonNull androidx.emoji2.text.EmojiCompat.Config delegate) {
            mDelegate = delegate;
        }

        @NonNull
        public Config setReplaceAll(boolean replaceAll) {
            mDelegate.setReplaceAll(replaceAll);
            return this;
        }

        @NonNull
        public Config registerInitCallback(@NonNull final InitCallback initCallback) {
            mDelegate.registerInitCallback(new androidx.emoji2.text.EmojiCompat.InitCallback() {
                @Override
                public void onInitialized() {
                    initCallback.onInitialized();
                }

                @Override
                public void onFailed(@Nullable Throwable throwable) {
                    initCallback.onFailed(throwable);
                }
            });
            return this;
        }
    }
}
