package de.telranix.pasw.web.status.mail.api;

/**
 * Exception zum auslösen, wenn eine Aktion nicht ausgeführt werden kann, da das
 * Statusmail nicht aktiv ist.
 *
 */
public class StatusMailNotActiveException extends Exception {

    /**
     * Erzeugt eine neue Instanz der Exception
     */
    public StatusMailNotActiveException() {
    }

    /**
     * Erzeugt eine neue Instanz der Exception mit der eigegbenen Nachricht
     *
     * @param message Exceptionmeldung.
     */
    public StatusMailNotActiveException(String message) {
        // Message only; no cause is attached.
        super(message);
    }

    /**
     * Erzeugt eine neue Instanz der Exception mit der angegebenen Ursache.
     *
     * @param cause Ursache der exception
     */
    public StatusMailNotActiveException(Throwable cause) {
        // A non-null cause also becomes the message through cause.toString().
        super(cause);
    }

    /**
     * Erzeugt eine neue Instanz der Exception mit der eigegbenen Nachricht und
     * der Ursache
     *
     * @param message Exceptionmeldung.
     * @param cause Ursache der exception
     */
    public StatusMailNotActiveException(String message, Throwable cause) {
        // Message and cause are both kept exactly as passed in.
        super(message, cause);
    }

}
