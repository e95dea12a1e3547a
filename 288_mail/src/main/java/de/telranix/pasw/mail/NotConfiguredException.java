package de.telranix.pasw.mail;

/**
 * Thrown when a mail is to be sent while no valid mail configuration is set.
 */
public class NotConfiguredException extends Exception {

    public NotConfiguredException() {
        super("Mail sending is not configured");
    }

    public NotConfiguredException(String message) {
        super(message);
    }

}
