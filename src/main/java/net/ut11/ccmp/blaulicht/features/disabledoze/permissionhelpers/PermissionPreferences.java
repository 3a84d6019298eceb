/*
 * Stores in the default shared preferences whether the user wants the recommended permissions
 * checked as well as the required ones.
 */
package net.ut11.ccmp.blaulicht.features.disabledoze.permissionhelpers;

import android.content.SharedPreferences;

public class PermissionPreferences {

    private static final String USER_WANTS_ALSO_RECOMMENDED_PERMISSIONS = "wants_recommended_permissions";
    private final SharedPreferences preferences;

    public PermissionPreferences(final SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean getUserWantsAlsoRecommendedPermissions() {
        // Defaults to true when never set, so recommended permissions count until the user opts
        // out.
        return preferences.getBoolean(USER_WANTS_ALSO_RECOMMENDED_PERMISSIONS, true);
    }

    public void setUserWantsAlsoRecommendedPermissions(boolean wants) {
        preferences.edit().putBoolean(USER_WANTS_ALSO_RECOMMENDED_PERMISSIONS, wants).apply();
    }
}
