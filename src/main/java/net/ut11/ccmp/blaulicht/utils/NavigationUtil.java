package net.ut11.ccmp.blaulicht.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;

public final class NavigationUtil {
    private NavigationUtil() { }

    /**
     * Navigates up to the manifest-declared parent of sourceActivity. getParentActivityIntent
     * returns null when no parent is declared, so every caller needs a declared parent.
     */
    public static void navigateUpFromActivity(Activity sourceActivity) {
        Intent upIntent = NavUtils.getParentActivityIntent(sourceActivity);
        // A task root takes the rebuild path even when shouldUpRecreateTask returns false.
        if (NavUtils.shouldUpRecreateTask(sourceActivity, upIntent) || sourceActivity.isTaskRoot()) {
            // This activity is not part of this app's task or is the task root, so create
            // a new task when navigating up, with a synthesized back stack.
            TaskStackBuilder.create(sourceActivity).addNextIntentWithParentStack(upIntent).startActivities();
        } else {
            // This activity is part of this app's task, so simply
            // navigate up to the logical parent activity.
            NavUtils.navigateUpTo(sourceActivity, upIntent);
        }
    }
}
