/*
 * Checked exception for load problems; its four constructors pass message and cause unchanged to
 * Exception.
 */
package de.telranix.pasw.mailing.core.api.exceptions;

/**
 * Exception for load problems
 */
public class MailConfiguredLoadException extends Exception {

    public MailConfiguredLoadException() {
        super();
    }

    public MailConfiguredLoadException(String message) {
        super(message);
    }

    public MailConfiguredLoadException(Throwable cause) {
        super(cause);
    }

    /**
     * Use this form to keep the original load error attached as the cause.
     */
    public MailConfiguredLoadException(String message, Throwable cause) {
        super(message, cause);
    }

}
