/*
 * Keeps two app flags in a PreferenceDataStore: the wall-clock time of the last incoming alarm,
 * checked against a 60-minute window, and a marker that a new number was entered. Single values go
 * through the store's typed getters and putters, while the two clearing methods act only when the
 * store is also a SharedPreferences.
 */
package net.ut11.ccmp.blaulicht.features.settings.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceDataStore;

import java.util.concurrent.TimeUnit;

public class BlaulichtPreferences {



    private final static String PREFERENCE_LAST_INCOMMING_ALARM_TIMESTAMP = "last_incomming_alarm_timestamp";
    private final static String PREFERENCE_NEW_NUMBER = "new_number";

    private final PreferenceDataStore mSharedPreferences;

    public BlaulichtPreferences(Context context) {
        mSharedPreferences = SharedPreferencesDataStore.getDefault(context);
    }



    /**
     * A store that is not a SharedPreferences is left unchanged; otherwise the alarm time becomes
     * 0, so the next 60-minute check returns true.
     */
    public void clearUserState() {
        if(mSharedPreferences instanceof SharedPreferences){
            ((SharedPreferences)mSharedPreferences).edit()
                    .putLong(PREFERENCE_LAST_INCOMMING_ALARM_TIMESTAMP, 0)
                    .putBoolean(PREFERENCE_NEW_NUMBER, false).apply();
        }


    }

    public void clearAll(){
        if(mSharedPreferences instanceof SharedPreferences){
            ((SharedPreferences) mSharedPreferences).edit().clear().apply();
        }
    }

    /**
     * The comparison is strict. An alarm saved 30 minutes ago gives 1,800,000 ms, which is below
     * 3,600,000, so the result is false. With no stored time, the default 0 makes the gap the
     * whole epoch time, so the result is true.
     */
    public boolean isLastIncomingAlarmOlderThan60Minutes() {
        long lastAlarmTimestamp = mSharedPreferences.getLong(PREFERENCE_LAST_INCOMMING_ALARM_TIMESTAMP, 0);
        return System.currentTimeMillis() - lastAlarmTimestamp > TimeUnit.MINUTES.toMillis(60);
    }

    public void saveIncomingAlarmTimestamp() {
        mSharedPreferences.putLong(PREFERENCE_LAST_INCOMMING_ALARM_TIMESTAMP, System.currentTimeMillis());
    }

    public void setNewNumberInput(){
        mSharedPreferences.putBoolean(PREFERENCE_NEW_NUMBER,true);
    }

    public void resetNewNumberInput(){
        mSharedPreferences.putBoolean(PREFERENCE_NEW_NUMBER,false);
    }

    public boolean isNewNumberInput(){
        return mSharedPreferences.getBoolean(PREFERENCE_NEW_NUMBER,false);
    }


}
