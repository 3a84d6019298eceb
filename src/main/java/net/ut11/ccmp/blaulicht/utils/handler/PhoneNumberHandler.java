/*
 * Phone number helpers: one rewrites a "00" international prefix to "+", the other checks whether
 * libphonenumber can parse a number.
 */
package net.ut11.ccmp.blaulicht.utils.handler;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import timber.log.Timber;

public final class PhoneNumberHandler {

    /**
     * For example, "0049123" becomes "+49123". Other input is returned untouched.
     */
    public static String tryToReplaceLeadingZerosWithPlus(String msisdn) {
        return msisdn.startsWith("00") ? "+" + msisdn.substring(2) : msisdn;
    }

    /**
     *
     * @param phoneNumberInput Input phone number string
     * @return true if it is a phone number, otherwise false
     */
    public static boolean isPhoneNumberValid(final String phoneNumberInput) {

        try {
            // With a null default region, only numbers in international "+" form parse.
            PhoneNumberUtil.getInstance().parse(phoneNumberInput, null);
            return true;
        } catch (NumberParseException e) {
            return false;
        } catch (IllegalStateException ise) {
            Timber.e(ise);
            return true;
        }
    }
}
