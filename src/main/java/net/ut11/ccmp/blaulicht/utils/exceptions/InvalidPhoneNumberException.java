package net.ut11.ccmp.blaulicht.utils.exceptions;

/**
 * Exception to define if a phonenumber is invalid
 */
public class InvalidPhoneNumberException extends Exception {
}
