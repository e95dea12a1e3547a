/*
 * Checked exception thrown when the stored mail configuration cannot be read, parsed or decrypted,
 * wrapping the underlying cause.
 */
package de.telranix.pasw.mail;

public class MailConfiguredLoadException extends Exception {

    public MailConfiguredLoadException() {
    }

    public MailConfiguredLoadException(String message) {
        super(message);
    }

    public MailConfiguredLoadException(Throwable cause) {
        super(cause);
    }

    public MailConfiguredLoadException(String message, Throwable cause) {
        super(message, cause);
    }

}
