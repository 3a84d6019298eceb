package net.ut11.ccmp.blaulicht.utils.exceptions;

/**
 * Exception to define if no phone number is defined
 */
public class NoPhoneNumberException extends Exception{
}
