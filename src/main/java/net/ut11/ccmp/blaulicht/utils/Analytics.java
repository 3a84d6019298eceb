package net.ut11.ccmp.blaulicht.utils;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import net.ut11.ccmp.blaulicht.R;

/**
 * Class provides functionality to track google analytics through google analytics service
 * Usage:
 * 1. Analytics analytics = new Analytics(context);
 * 2. analytics.initAnalytics();
 * 3. analytics.trackEvent(CATEGORY_SETTINGS, ACTION_NOTIFICATIONS, label);
 * 4. Durations are sent with analytics.trackDuration(CATEGORY_CREATE_ALARM_DURATION, milliseconds)
 * Access your data @ https://analytics.google.com
 */
public class Analytics {

    // Screens
    public static final String ACTION_WELCOME_SCREEN = "Welcome Screen";
    public static final String ACTION_ENTER_PHONENUMBER_SCREEN = "Enter Phonenumber Screen";
    public static final String ACTION_ENTER_PIN_SCREEN = "Enter PIN Screen";

    // Categories
    public static final String CATEGORY_REGISTER = "Register";
    public static final String CATEGORY_CREATE_ALARM = "Create Alarm";
    public static final String CATEGORY_WIDGET = "Widget";
    public static final String CATEGORY_NEWSFEED = "Newsfeed";
    public static final String CATEGORY_SETTINGS = "Settings";
    public static final String CATEGORY_CONTACT = "Contact";
    public static final String CATEGORY_RECOMMENDATION = "Recommendation";
    public static final String CATEGORY_ANSWERS = "Answers";
    public static final String CATEGORY_RATING = "Rating";
    public static final String CATEGORY_CREATE_ALARM_DURATION = "Create Alarm duration";

    // Actions
    public static final String ACTION_MODIFIED_CONTACTS = "Modified contacts";
    public static final String ACTION_NOTIFY_CONTACTS = "Notified contacts";
    public static final String ACTION_ADD_FEEDITEM = "Add feeditem";
    public static final String ACTION_VOICE_ALARM = "Voice alarm";
    public static final String ACTION_VOICE_ADDED = "Voice added";
    public static final String ACTION_ALARM_TIMES = "Alarm times";
    public static final String ACTION_COORDINATES_ADDED = "Coordinates added";
    public static final String ACTION_RECOMMENDED = "App recommended";
    public static final String ACTION_NOT_RECOMMENDED = "App not recommended";
    public static final String ACTION_EMAIL_FEEDBACK = "Email feedback";
    public static final String ACTION_RATED = "Rated";
    public static final String ACTION_OPEN_APP_STORE = "Open app store";
    public static final String ACTION_NOTIFICATIONS = "Notifications";
    public static final String ACTION_INFORMATION = "Information";
    public static final String ACTION_ACCOUNT = "Account";
    public static final String ACTION_WIDGET_ADDED = "Widget added";
    public static final String ACTION_WIDGET_REMOVED = "Widget removed";
    public static final String ACTION_ANSWER_ALARM_LIST = "Alarm list answer";
    public static final String ACTION_ANSWER_ALARM_DETAIL = "Alarm detail answer";
    public static final String ACTION_ANSWER_POPUP = "Popup answer";
    public static final String ACTION_ANSWER_NOTIFICATION = "Notification answer";

    private Context mContext;
    private Tracker mTracker;

    /**
     * Public constructor
     *
     * @param context Context used to obtain the GoogleAnalytics instance
     */
    public Analytics(final Context context) {
        mContext = context;
    }


    /**
     * This method initiates this tracker object once.
     */
    public void initAnalytics() {
        // Obtain the Tracker instance.
        if (mTracker == null) {
            // Only the first call builds a tracker; repeated calls keep the existing one and its
            // settings.
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(mContext);
            mTracker = analytics.newTracker(R.xml.analytics_config);
            // Set after newTracker so this tracking id replaces any id read from the config
            // resource.
            mTracker.set("&tid", "UA-00000000-0");
            // Applies to every hit this tracker sends.
            mTracker.setAnonymizeIp(true);
            // Activity starts produce screen hits on their own, in addition to trackScreen calls.
            mTracker.enableAutoActivityTracking(true);
        }
    }


    /**
     * Method used to track a certain event, such as button click or so
     *
     * @param category Category of event, such as: Button, Dialog
     * @param action   Action of the event, such as: ok, agree, send
     * @param label    Label if you need to assign two specified actions, such as: yes or no
     */
    public void trackEvent(String category, String action, String label) {
        // Throws NullPointerException if initAnalytics() has not run first. Every event carries
        // value 1, so summing event values in the reports equals the event count.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setValue(1)
                .build()
        );
    }


    /**
     * Send the time difference in ms of a started event.
     *
     * @param category     Category of event, such as: Button, Dialog
     * @param milliseconds Milliseconds of the difference
     */
    public void trackDuration(String category, long milliseconds) {
        // Also requires initAnalytics() first. The label is always "Duration" and no variable is
        // set, so timings differ only by category, for example a 2500 ms alarm creation under
        // CATEGORY_CREATE_ALARM_DURATION.
        mTracker.send(new HitBuilders.TimingBuilder()
                .setCategory(category)
                .setLabel("Duration")
                .setVariable(null)
                .setValue(milliseconds)
                .build());
    }


    /**
     * Represent a screen change of the user
     * Such as with activity change.
     *
     * @param screenName Name of the screen
     */
    public void trackScreen(String screenName) {
        // Also requires initAnalytics() first.
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Clear the screen name after sending. The tracker keeps values set on it and attaches
        // them to every later hit, so leaving it set would tag following events with this screen.
        mTracker.setScreenName(null);
    }
}
