package net.ut11.ccmp.blaulicht.utils.exceptions;

/**
 * Exception to define if no name is given or the name is empty
 */
public class NoNameException extends Exception{
}
