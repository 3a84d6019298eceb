/*
 * Contract for storing and reading the local user, the two tokens, the number to register and the
 * SMS contact settings. In this code it is implemented by the UserPreferences class in the same
 * package, which keeps them in SharedPreferences.
 */
package net.ut11.ccmp.blaulicht.features.settings.preferences;

import net.ut11.ccmp.blaulicht.models.User;

public interface UserPreferencesInterface {

    void saveUser(User user);

    User getUser();

    boolean isVerified();

    void saveBlaulichtToken(String blaulichtToken);

    String getBlaulichtToken();

    void saveGcmToken(String gcmToken);

    String getGcmToken();

    void saveNumberToRegister(String numberToRegister);

    String getNumberToRegister();

    void saveContactsMessage(String contactMessage);

    void saveSendSmsAutomatically(boolean isAutomatically);

    boolean getSendSmsAutomatically();

    String getContactsMessage();

}
