/*
 * Static helpers that read and write typed values in the private "ccmp_lib_preferences"
 * SharedPreferences file for subclasses such as UserPreferences. Each helper opens the file from
 * the given context, then either reads with a default or writes through an editor. A null context
 * is logged, and the call then either does nothing or, for a read, returns a fixed fallback that
 * ignores the caller's default. Writes use asynchronous apply except saveString, which commits
 * synchronously.
 */
package net.ut11.ccmp.blaulicht.features.settings.userprefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class A3BasePreferenceManager {

    private static final String TAG = A3BasePreferenceManager.class.getName();

    /**
     * The preferences package's UserPreferences opens the same file name directly, so keys such as
     * prefs_user_msisdn are shared between the two.
     */
    private static final String PREFERENCES_KEY = "ccmp_lib_preferences";

    private static final String CONTEXT_IS_NULL = "context is null";

    protected static void saveFloat(Context context, String key, float value) {
        if (context == null) {
            Timber.e(TAG, CONTEXT_IS_NULL);
            return;
        }
        SharedPreferences sharedPreference = context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * There are two different fallbacks: a null context gives 0, while a missing key gives -1. So
     * 0 may come from a missing context and -1 from a missing key.
     */
    protected static float readFloat(Context context, String key) {
        if (context == null) {
            Timber.e(TAG, CONTEXT_IS_NULL);
            return 0;
        }
        SharedPreferences sharedPreference = context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE);
        return sharedPreference.getFloat(key, -1);
    }

    /**
     * commit blocks until the value is written and returns whether it succeeded, though that
     * result is dropped here. A null value removes the key.
     */
    protected static void saveString(Context context, String key, String value) {
        if (context == null) {
            Timber.e(TAG, CONTEXT_IS_NULL);
            return;
        }
        SharedPreferences sharedPreference = context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString(key, value);
        editor.commit();
    }

    protected static String readString(Context context, String key) {
        return readString(context, key, "");
    }

    /**
     * With a null context the result is "" whatever defValue is, so a caller passing null as the
     * default can still receive an empty string.
     */
    protected static String readString(Context context, String key, String defValue) {
        if (context == null) {
            Timber.e(TAG, CONTEXT_IS_NULL);
            return "";
        }
        SharedPreferences sharedPreference = context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE);
        return sharedPreference.getString(key, defValue);
    }

    /**
     * A null context yields false even when defValue is true.
     */
    protected static boolean readBoolean(Context context, String key, boolean defValue) {
        if (context == null) {
            Timber.e(TAG, CONTEXT_IS_NULL);
            return false;
        }
        SharedPreferences sharedPreference = context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE);
        return sharedPreference.getBoolean(key, defValue);
    }

    protected static void saveBoolean(Context context, String key, boolean value) {
        if (context == null) {
            Timber.e(TAG, CONTEXT_IS_NULL);
            return;
        }
        SharedPreferences sharedPreference = context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    protected static void saveInteger(Context context, String key, int value) {
        if (context == null) {
            Timber.e(TAG, CONTEXT_IS_NULL);
            return;
        }
        SharedPreferences sharedPreference = context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    protected static int readInteger(Context context, String key) {
        return readInteger(context, key, 0);
    }

    /**
     * A null context yields 0 regardless of defValue.
     */
    protected static int readInteger(Context context, String key, int defValue) {
        if (context == null) {
            Timber.e(TAG, CONTEXT_IS_NULL);
            return 0;
        }
        SharedPreferences sharedPreference = context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE);
        return sharedPreference.getInt(key, defValue);
    }

    protected static void saveLong(Context context, String key, long value) {
        if (context == null) {
            Timber.e(TAG, CONTEXT_IS_NULL);
            return;
        }
        SharedPreferences sharedPreference = context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * A missing key and a null context both give 0.
     */
    protected static long readLong(Context context, String key) {
        if (context == null) {
            Timber.e(TAG, CONTEXT_IS_NULL);
            return 0;
        }
        SharedPreferences sharedPreference = context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE);
        return sharedPreference.getLong(key, 0);
    }


    protected static void saveStringSet(Context context, String key, Set<String> set) {
        if (context == null) {
            Timber.e(TAG, CONTEXT_IS_NULL);
            return;
        }
        SharedPreferences sharedPreference = context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putStringSet(key, set);
        editor.apply();
    }

    /**
     * Missing keys give a fresh empty HashSet. By the SharedPreferences contract the returned set
     * must not be modified, so copy it before changing it.
     */
    protected static Set<String> readStringSet(Context context, String key) {
        if (context == null) {
            Timber.e(TAG, CONTEXT_IS_NULL);
            return new HashSet<>();
        }
        SharedPreferences sharedPreference = context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE);
        return sharedPreference.getStringSet(key, new HashSet<>());
    }

    /**
     * Unlike the other helpers it does not check for null, so a null context throws
     * NullPointerException.
     */
    protected static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE);
    }

    /**
     * Returns every key in the file, including those written by both UserPreferences classes. By
     * the SharedPreferences contract the returned map must not be modified.
     */
    public static Map<String, ?> readAll(Context context) {
        if (context == null) {
            Timber.e(TAG, CONTEXT_IS_NULL);
            return new HashMap<>();
        }
        SharedPreferences sharedPreference = context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE);
        return sharedPreference.getAll();
    }

}
