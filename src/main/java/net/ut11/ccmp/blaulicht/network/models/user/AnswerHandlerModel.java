/*
 * Constants for participation answers: the strings yes, no and unknown, and integer answer options
 * where zero means not yet answered.
 */
package net.ut11.ccmp.blaulicht.network.models.user;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AnswerHandlerModel {

    public static final String TYPE_YES = "yes";
    public static final String TYPE_NO = "no";
    public static final String TYPE_UNKNOWN = "unknown";

    /**
     * Source retention drops these annotations at compile time, so reflection cannot read them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ParticipateType {}

    public static final int OPTION_NOT_ANSWERED = 0;
    public static final int OPTION_YES = 1;
    public static final int OPTION_NO = 2;
    public static final int OPTION_UNKNOWN = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface AnswerType {}
}
