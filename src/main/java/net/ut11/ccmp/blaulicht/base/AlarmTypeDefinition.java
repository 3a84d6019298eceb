package net.ut11.ccmp.blaulicht.base;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * helper class for defining AlarmType & translate
 * not instantiable since only static methods
 */
public final class AlarmTypeDefinition {

    /**
     * typedef enum like interface
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ALARM, INFO})
    public @interface AlarmType {
    }

    /**
     * Values match the IntDef list above. The annotation is source-only, so nothing checks them at
     * runtime.
     */
    public static final int ALARM = 0x00;
    public static final int INFO = 0x01;

    private AlarmTypeDefinition() {
        // not instantiable
    }

    /**
     * translate int/enum to given string
     * @param alarmType interface type
     * @return string representation
     */
    public static String getAlarmType(@AlarmType int alarmType){
        // Any int other than ALARM or INFO throws IllegalArgumentException instead of returning a
        // fallback string.
        switch (alarmType) {
            case ALARM:
                return "alarm";
            case INFO:
                return "info";
            default:
                throw new IllegalArgumentException("alarmType " + alarmType + " not supported");
        }
    }
}
