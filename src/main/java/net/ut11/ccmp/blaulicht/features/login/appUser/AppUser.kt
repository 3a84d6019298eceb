package net.ut11.ccmp.blaulicht.features.login.appUser

import android.content.Context
import android.content.SharedPreferences

import net.ut11.ccmp.blaulicht.BlaulichtApp
import net.ut11.ccmp.blaulicht.models.User

/**
 * data class representing the basic properties of an app user
 */
data class AppUser private constructor(
        val msisdn: String,
        val name: String,
        val contactsMessage: String,
        val token: String,
        val fcm: String,
        val sendSmsAutomatically: Boolean
) {

    /**
     * lazy map that holds the validation values for the fields. The keys are the pref keys of the companion object
     */
    private val validationMap: Map<String, String> by lazy {
        // Only msisdn, name and token are checked; an empty contactsMessage or fcm does not make
        // the user invalid.
        mapOf(
                MSISDN to msisdn,
                NAME to name,
                TOKEN to token,
        )
    }

    /**
     * lazy boolean that indicates if an app user is new. Does not check sendSmsAutomatically
     */
    val isNewUser: Boolean by lazy {
        // True only when all five strings are empty, as after clear(); a single non-empty field,
        // e.g. just fcm, makes the user not new.
        this.msisdn.isEmpty()
                && name.isEmpty()
                && contactsMessage.isEmpty()
                && token.isEmpty()
                && fcm.isEmpty()
    }

    /**
     * lazy String property that returns the name or if that is empty the msisdn as display name
     */
    val displayName: String by lazy {
        // Example: name "" and msisdn "123" gives "123".
        if (name.isEmpty()) msisdn else name
    }

    /**
     * checks if all the mapped properties of an app user are valid
     *
     * @return true if and only if all mapped properties are valid
     */
    val isValid: Boolean
        get() {
            if (validationMap.isEmpty()) return true
            validationMap.forEach {
                if (it.value.isEmpty()) return false
            }
            return true
        }

    /**
     * converts this app user into a [User]
     */
    fun toUser(): User =
            User().also {
                // Only msisdn and name are carried over.
                it.msisdn = msisdn
                it.name = name
            }

    companion object {

        /**
         * shared preferences file name
         */
        private const val PREF_NAME = "ccmp_lib_preferences"

        /**
         * key for the phone number of an app user
         */
        private const val MSISDN = "prefs_user_msisdn"

        /**
         * key for the name of an app user
         */
        private const val NAME = "prefs_user_name"

        /**
         * key for the contacts message
         */
        private const val CONTACTS_MESSAGE = "prefs_contact_message"

        /**
         * key for the token
         */
        private const val TOKEN = "prefs_blaulicht_token"

        /**
         * key for the firebase cloud messaging
         */
        private const val FCM = "prefs_gcm_token"

        /**
         * key for the auto sms boolean
         */
        private const val AUTO_SMS = "prefs_send_automatically"

        /**
         * creates a copy of the app user stored in the shared preferences
         */
        @JvmStatic
        val snapshot: AppUser
            /**
             * Locks the companion object, the same lock the setters take with synchronized(this).
             * Each access reads the preferences anew, and the returned instance does not follow
             * later changes.
             */
            @Synchronized
            get() = AppUser(
                    prefs.getString(MSISDN, "").toString(),
                    prefs.getString(NAME, "").toString(),
                    prefs.getString(CONTACTS_MESSAGE, "").toString(),
                    prefs.getString(TOKEN, "").toString(),
                    prefs.getString(FCM, "").toString(),
                    prefs.getBoolean(AUTO_SMS, false),
            )

        /**
         * returns the preferences
         */
        private val prefs: SharedPreferences
            get() = BlaulichtApp
                    .get()
                    .applicationContext
                    .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

        /**
         * sets the users name to the given value [to]
         */
        @JvmStatic
        fun setName(to: String) {
            synchronized(this) {
                // apply updates the in-memory values at once and writes to disk in the background,
                // so a following snapshot already sees the new value.
                prefs.edit().putString(NAME, to).apply()
            }
        }

        /**
         * sets the users phone number to the given value [to]
         */
        @JvmStatic
        fun setMsisdn(to: String) {
            synchronized(this) {
                prefs.edit().putString(MSISDN, to).apply()
            }
        }

        /**
         * sets the contacts message to the given value [to]
         */
        @JvmStatic
        fun setContactMessage(to: String) {
            synchronized(this) {
                prefs.edit().putString(CONTACTS_MESSAGE, to).apply()
            }
        }

        /**
         * sets the token to the given value [to]
         */
        @JvmStatic
        fun setToken(to: String) {
            synchronized(this) {
                prefs.edit().putString(TOKEN, to).apply()
            }
        }

        /**
         * sets the firebase cloud messaging token to the given value [to]
         */
        @JvmStatic
        fun setFCM(to: String) {
            synchronized(this) {
                prefs.edit().putString(FCM, to).apply()
            }
        }

        /**
         * sets the auto sms boolean to the given value [to]
         */
        @JvmStatic
        fun setAutoSms(to: Boolean) {
            synchronized(this) {
                prefs.edit().putBoolean(AUTO_SMS, to).apply()
            }
        }

        /**
         * clears the data stored in this AppUser
         */
        @JvmStatic
        fun clear() {
            // Each setter takes the lock on its own, so a snapshot taken in between may show some
            // fields cleared and others not. Afterwards isNewUser is true.
            setMsisdn("")
            setName("")
            setContactMessage("")
            setToken("")
            setFCM("")
            setAutoSms(false)
        }

    }


}
