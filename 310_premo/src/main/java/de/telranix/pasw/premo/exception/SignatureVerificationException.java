/*
 * Checked exception for signature checks, with constructors that take a message, a cause or both.
 */
package de.telranix.pasw.premo.exception;

/**
 * Thrown, when the signature verification process fails.
 */
public class SignatureVerificationException extends Exception {

    public SignatureVerificationException(String message) {
        super(message);
    }

    public SignatureVerificationException(Throwable cause) {
        // The cause-only form supplies a fixed message, so the message is never null.
        super("Cannot verify the signature!", cause);
    }

    public SignatureVerificationException(String message, Throwable cause) {
        super(message, cause);
    }

}
