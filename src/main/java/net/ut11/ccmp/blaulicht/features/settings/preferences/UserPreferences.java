/*
 * Stores the signed-in user, two tokens, the number being registered and the SMS contact settings
 * in the private "ccmp_lib_preferences" file, opened through the application context. logoutUser,
 * also reached through clearAll, resets user, tokens, number and contact message but leaves the
 * send-automatically flag as it is. Each setter writes with its own asynchronous apply, so the
 * three user fields in saveUser are three separate edits.
 */
package net.ut11.ccmp.blaulicht.features.settings.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import net.ut11.ccmp.blaulicht.models.User;

public class UserPreferences implements UserPreferencesInterface {

    public static final String PREFS_USER_MSISDN = "prefs_user_msisdn";
    public static final String PREFS_USER_NAME = "prefs_user_name";

    public static final String PREFS_NUMBER_TO_REGISTER = "number_to_register";
    public static final String PREFS_GCM_TOKEN = "prefs_gcm_token";
    public static final String PREFS_BLAULICHT_TOKEN = "prefs_blaulicht_token";

    public static final String PREFS_CONTACT_MESSAGE = "prefs_contact_message";
    public static final String PREFS_SEND_AUTOMATICALLY = "prefs_send_automatically";
    @Deprecated
    public static final String PREFS_USER_REGISTERED = "device_verified";
    public static final String PREFS_USER_ID = "prefs_user_id";

    private final SharedPreferences sharedPreferences;

    public UserPreferences(Context context) {
        // A3BasePreferenceManager opens the same file name, so both classes read and write the
        // same keys.
        sharedPreferences = context.getApplicationContext().getSharedPreferences("ccmp_lib_preferences", Context.MODE_PRIVATE);
    }

    public void clearAll(){
        logoutUser();
    }

    public void logoutUser(){
        saveUser(null);
        saveBlaulichtToken(null);
        saveGcmToken(null);
        saveNumberToRegister(null);
        saveContactsMessage("");
    }

    @Override
    public void saveUser(User user) {
        // A null user writes null strings, which SharedPreferences treats as removing the keys, so
        // afterwards getUser returns null and isVerified returns false.
        if (user == null) {
            sharedPreferences.edit().putString(PREFS_USER_MSISDN, null).apply();
            sharedPreferences.edit().putString(PREFS_USER_NAME, null).apply();
            sharedPreferences.edit().putString(PREFS_USER_ID, null).apply();
        } else {
            sharedPreferences.edit().putString(PREFS_USER_MSISDN, user.getMsisdn()).apply();
            sharedPreferences.edit().putString(PREFS_USER_NAME, user.getName()).apply();
            sharedPreferences.edit().putString(PREFS_USER_ID, user.getId()).apply();
        }
    }

    @Override
    public User getUser() {
        String userMsisdn = sharedPreferences.getString(PREFS_USER_MSISDN, null);
        String userName = sharedPreferences.getString(PREFS_USER_NAME, null);
        String userId = sharedPreferences.getString(PREFS_USER_ID, null);
        // Null comes back only when all three fields are empty. A user with just an id and no
        // number or name is still returned, with the missing fields left null.
        if (TextUtils.isEmpty(userMsisdn) && TextUtils.isEmpty(userName) && TextUtils.isEmpty(userId)) {
            return null;
        }
        User user = new User();
        user.setMsisdn(userMsisdn);
        user.setName(userName);
        user.setId(userId);
        return user;
    }

    @Override
    public boolean isVerified() {
        // Verification here means a stored user id of any value, including an empty string; the
        // number and tokens are not checked.
        return sharedPreferences.getString(PREFS_USER_ID, null) != null;
    }

    @Override
    public void saveBlaulichtToken(String blaulichtToken) {
        sharedPreferences.edit().putString(PREFS_BLAULICHT_TOKEN, blaulichtToken).apply();
    }

    @Override
    public String getBlaulichtToken() {
        return sharedPreferences.getString(PREFS_BLAULICHT_TOKEN, null);
    }


    @Override
    public void saveGcmToken(String gcmToken) {
        sharedPreferences.edit().putString(PREFS_GCM_TOKEN, gcmToken).apply();
    }

    @Override
    public String getGcmToken() {
        return sharedPreferences.getString(PREFS_GCM_TOKEN, null);
    }

    @Override
    public void saveNumberToRegister(String numberToRegister) {
        sharedPreferences.edit().putString(PREFS_NUMBER_TO_REGISTER, numberToRegister).apply();
    }

    @Override
    public String getNumberToRegister() {
        // Defaults to an empty string rather than null, so after logout, which removes the key,
        // callers get "".
        return sharedPreferences.getString(PREFS_NUMBER_TO_REGISTER, "");
    }

    @Override
    public void saveContactsMessage(String contactMessage) {
        sharedPreferences.edit().putString(PREFS_CONTACT_MESSAGE, contactMessage).apply();
    }

    @Override
    public void saveSendSmsAutomatically(boolean isAutomatically) {
        sharedPreferences.edit().putBoolean(PREFS_SEND_AUTOMATICALLY, isAutomatically).apply();
    }

    @Override
    public boolean getSendSmsAutomatically() {
        return sharedPreferences.getBoolean(PREFS_SEND_AUTOMATICALLY, false);
    }

    @Override
    public String getContactsMessage() {
        // Also returns "" when the key is absent.
        return sharedPreferences.getString(PREFS_CONTACT_MESSAGE, "");
    }

}
