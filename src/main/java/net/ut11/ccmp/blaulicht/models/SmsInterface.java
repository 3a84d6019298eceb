/*
 * Contract for anything that supplies a name and a phone number.
 */
package net.ut11.ccmp.blaulicht.models;

public interface SmsInterface {

    String getName();

    String getPhoneNumber();
}
