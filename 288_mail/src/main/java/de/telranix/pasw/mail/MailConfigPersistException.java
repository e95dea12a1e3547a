/*
 * Checked exception thrown when a mail configuration cannot be written to its XML file, wrapping
 * the underlying cause.
 */
package de.telranix.pasw.mail;

public class MailConfigPersistException extends Exception {

    public MailConfigPersistException() {
    }

    public MailConfigPersistException(String message) {
        super(message);
    }

    public MailConfigPersistException(Throwable cause) {
        super(cause);
    }

    public MailConfigPersistException(String message, Throwable cause) {
        super(message, cause);
    }

}
