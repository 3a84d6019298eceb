/*
 * Static helpers that read and write single typed values in the app's default shared preferences,
 * looked up again from the given Context on every call. Each save method takes an editor, puts one
 * key and commits with apply(), so the in-memory value changes at once while the disk write runs
 * in the background. Each read method hands the lookup a fallback for a missing key. Every method
 * first checks the Context and, when it is null, logs through Timber and returns early.
 */
package at.norvatix.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class A3BasePreferenceManager {

    /**
     * Shared log message for every null-Context early return below.
     */
    private final static String CONTEXT_IS_NULL = "context is null";

    /**
     * With a null Context nothing is written and the value is silently dropped.
     */
    protected static void saveFloat(Context context, String key, float saveObject) {
        if(context == null) {
            Timber.e(CONTEXT_IS_NULL);
            return;
        }
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
        sharedPrefEditor.putFloat(key, saveObject);
        sharedPrefEditor.apply();
    }

    /**
     * A missing key yields -1.0f, while a null Context yields 0.0f.
     */
    protected static float readFloat(Context context, String key) {
        if(context == null) {
            Timber.e(CONTEXT_IS_NULL);
            return 0.0f;
        }
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getFloat(key, -1.0f);
    }
    protected static void saveString(Context context, String key, String saveObject) {
        if(context == null) {
            Timber.e(CONTEXT_IS_NULL);
            return;
        }
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
        sharedPrefEditor.putString(key, saveObject);
        sharedPrefEditor.apply();
    }

    /**
     * Uses an empty string as the fallback for a missing key.
     */
    protected static String readString(Context context, String key) {
        return readString(context, key, "");
    }

    /**
     * On a null Context the empty string is returned even when the caller passed a different
     * defaultValue.
     */
    protected static String readString(Context context, String key, String defaultValue) {
        if(context == null) {
            Timber.e(CONTEXT_IS_NULL);
            return "";
        }
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getString(key, defaultValue);
    }


    /**
     * defValue applies only to a missing key; a null Context gives false.
     */
    protected static boolean readBoolean(Context context,
                                         String key, boolean defValue) {
        if(context == null) {
            Timber.e(CONTEXT_IS_NULL);
            return false;
        }
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getBoolean(key, defValue);

    }

    protected static void saveBoolean(Context context, String key, boolean saveObject) {
        if(context == null) {
            Timber.e(CONTEXT_IS_NULL);
            return;
        }
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
        sharedPrefEditor.putBoolean(key, saveObject);
        sharedPrefEditor.apply();
    }


    protected static void saveInteger(Context context, String key, int saveObject) {
        if(context == null) {
            Timber.e(CONTEXT_IS_NULL);
            return;
        }
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
        sharedPrefEditor.putInt(key, saveObject);
        sharedPrefEditor.apply();
    }

    /**
     * A null Context returns 0, not defaultInt; for example readInteger(null, k, 5) yields 0.
     */
    protected static int readInteger(Context context, String key, int defaultInt) {
        if(context == null) {
            Timber.e(CONTEXT_IS_NULL);
            return 0;
        }
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getInt(key, defaultInt);
    }

    /**
     * With a fallback of 0, a stored 0 and an absent key read the same.
     */
    protected static int readInteger(Context context, String key) {
        return readInteger(context, key, 0);
    }

    protected static void saveLong(Context context, String key, long saveObject) {
        if(context == null) {
            Timber.e(CONTEXT_IS_NULL);
            return;
        }

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
        sharedPrefEditor.putLong(key, saveObject);
        sharedPrefEditor.apply();
    }

    /**
     * Both a missing key and a null Context give 0.
     */
    protected static long readLong(Context context, String key) {
        if(context == null) {
            Timber.e(CONTEXT_IS_NULL);
            return 0;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getLong(key, (long) 0);
    }


    /**
     * Returns every stored key with its value; a null Context gives a new empty HashMap rather
     * than null, so callers can iterate without a null check.
     */
    public static Map<String, ?> readAll(Context context) {
        if(context == null) {
            Timber.e(CONTEXT_IS_NULL);
            return new HashMap<>();
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getAll();
    }
}
