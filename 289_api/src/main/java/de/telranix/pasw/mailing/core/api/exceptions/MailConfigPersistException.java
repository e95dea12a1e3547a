/*
 * Checked exception for failures to persist the mail configuration, declared by
 * IMailProvider.setConfiguration; each constructor hands its arguments straight to Exception.
 */
package de.telranix.pasw.mailing.core.api.exceptions;

/**
 * Exception for problems persisting the mail configuration
 */
public class MailConfigPersistException extends Exception {

    public MailConfigPersistException() {
        super();
    }

    public MailConfigPersistException(String message) {
        super(message);
    }

    public MailConfigPersistException(Throwable cause) {
        super(cause);
    }

    /**
     * Use this form to keep the underlying persistence error as the cause.
     */
    public MailConfigPersistException(String message, Throwable cause) {
        super(message, cause);
    }

}
