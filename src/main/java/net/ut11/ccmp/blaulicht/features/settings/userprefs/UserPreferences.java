/*
 * Stores the local user with its verification and pending-PIN flags, the two tokens, the number to
 * register and the SMS contact settings through the static helpers of A3BasePreferenceManager, in
 * the file the base class manages. saveUser writes all user fields in one synchronous commit.
 * isVerified derives the verified flag from the stored user and token, and persists it when the
 * conditions hold. logoutUser clears the user first, which resets both flags, then removes the
 * tokens and number and empties the contact message.
 */
package net.ut11.ccmp.blaulicht.features.settings.userprefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import net.ut11.ccmp.blaulicht.network.models.user.User;

public class UserPreferences extends A3BasePreferenceManager implements UserPreferencesInterface {

    private static final String PREFS_USER_MSISDN = "prefs_user_msisdn";
    private static final String PREFS_USER_NAME = "prefs_user_name";
    private static final String PREFS_IS_VERIFIED = "prefs_user_is_verified";
    private static final String PREFS_IS_PIN_VERIFICATION_PENDING = "prefs_pin_verification_pending";

    private static final String PREFS_NUMBER_TO_REGISTER = "number_to_register";
    private static final String PREFS_GCM_TOKEN = "prefs_gcm_token";
    private static final String PREFS_BLAULICHT_TOKEN = "prefs_blaulicht_token";

    private static final String PREFS_CONTACT_MESSAGE = "prefs_contact_message";
    private static final String PREFS_SEND_AUTOMATICALLY = "prefs_send_automatically";
    @Deprecated
    public static final String PREFS_USER_REGISTERED = "device_verified";
    private static final String PREFS_USER_ID = "prefs_user_id";

    private final Context context;

    /**
     * The context is kept as passed and used for every read and write. The read and save helpers
     * log and fall back when it is null, but saveUser calls getSharedPreferences directly and
     * would throw.
     */
    public UserPreferences(Context context) {
        this.context = context;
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
        // One editor carries all five values, so they are applied together rather than as separate
        // writes.
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        if (user == null) {
            editor.putString(PREFS_USER_MSISDN, null);
            editor.putString(PREFS_USER_NAME, null);
            editor.putString(PREFS_USER_ID, null);
            editor.putBoolean(PREFS_IS_VERIFIED, false);
            editor.putBoolean(PREFS_IS_PIN_VERIFICATION_PENDING, false);
        } else {
            editor.putString(PREFS_USER_MSISDN, user.getMsisdn());
            editor.putString(PREFS_USER_NAME, user.getName());
            editor.putString(PREFS_USER_ID, user.getId());
            editor.putBoolean(PREFS_IS_VERIFIED, user.isVerified());
            editor.putBoolean(PREFS_IS_PIN_VERIFICATION_PENDING, user.isPinVerificationPending());
        }
        editor.commit();
    }

    @Override
    public User getUser() {
        String userMsisdn = readString(context, PREFS_USER_MSISDN, null);
        String userName = readString(context, PREFS_USER_NAME, null);
        String userId = readString(context, PREFS_USER_ID, null);
        boolean isVerified = readBoolean(context, PREFS_IS_VERIFIED, false);
        boolean isPinVerificationPending = readBoolean(context, PREFS_IS_PIN_VERIFICATION_PENDING, false);
        // The two flags are read even when null is returned; only the three strings decide whether
        // a user exists.
        if (TextUtils.isEmpty(userMsisdn) && TextUtils.isEmpty(userName) && TextUtils.isEmpty(userId)) {
            return null;
        }
        User user = new User();
        user.setMsisdn(userMsisdn);
        user.setName(userName);
        user.setId(userId);
        user.setVerified(isVerified);
        user.setPinVerificationPending(isPinVerificationPending);
        return user;
    }

    @Override
    public boolean isVerified() {
        User user = getUser();
        // Example: a stored user with pending PIN false and token "abc" writes true and returns
        // true. With a pending PIN, the stored flag is returned instead, which may still be true
        // from an earlier save.
        if (user != null && !user.isPinVerificationPending() && !TextUtils.isEmpty(getBlaulichtToken())) {
            saveBoolean(context, PREFS_IS_VERIFIED, true);
            return true;
        }
        return readBoolean(context, PREFS_IS_VERIFIED, false);
    }

    @Override
    public void saveBlaulichtToken(String blaulichtToken) {
        saveString(context, PREFS_BLAULICHT_TOKEN, blaulichtToken);
    }

    @Override
    public String getBlaulichtToken() {
        // Defaults to null, but a null context makes the base helper return "". After logout the
        // key is removed and null comes back.
        return readString(context, PREFS_BLAULICHT_TOKEN, null);
    }

    @Override
    public void saveGcmToken(String gcmToken) {
        saveString(context, PREFS_GCM_TOKEN, gcmToken);
    }

    @Override
    public String getGcmToken() {
        return readString(context, PREFS_GCM_TOKEN, null);
    }

    @Override
    public void saveNumberToRegister(String numberToRegister) {
        saveString(context, PREFS_NUMBER_TO_REGISTER, numberToRegister);
    }

    @Override
    public String getNumberToRegister() {
        // Unlike the tokens, defaults to "", which is also what a logout leaves.
        return readString(context, PREFS_NUMBER_TO_REGISTER, "");
    }

    @Override
    public void saveContactsMessage(String contactMessage) {
        saveString(context, PREFS_CONTACT_MESSAGE, contactMessage);
    }

    @Override
    public void saveSendSmsAutomatically(boolean isAutomatically) {
        saveBoolean(context, PREFS_SEND_AUTOMATICALLY, isAutomatically);
    }

    @Override
    public boolean getSendSmsAutomatically() {
        return readBoolean(context, PREFS_SEND_AUTOMATICALLY, false);
    }

    @Override
    public String getContactsMessage() {
        return readString(context, PREFS_CONTACT_MESSAGE, "");
    }

}
