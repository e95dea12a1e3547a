/*
 * Checked exception for values or tags that cannot be rebuilt from stored data; its constructors
 * mirror the message and cause forms of Exception.
 */
package de.telranix.pasw.value.core.persistence;

public class UnmarshalException extends Exception {


    public UnmarshalException() {
        super();
    }

    public UnmarshalException(String message) {
        super(message);
    }

    public UnmarshalException(Throwable cause) {
        super(cause);
    }

    public UnmarshalException(String message, Throwable cause) {
        super(message, cause);
    }
}
