package de.telranix.pasw.web.status.mail.api;

/**
 * Innerhalb der Statusmail Funktionen kann eine Ausnahme passieren
 * 
 */
public class StatusMailException extends Exception {

    /**
     * Erzeugt eine neue Instanz der Exception
     */
    public StatusMailException() {
    }

    /**
     * 
     * Erzeugt eine neue Instanz der Exception mit der eigegbenen Nachricht
     * 
     * @param message Exceptionmeldung.
     */
    public StatusMailException(String message) {
        // Message only; getCause stays null unless initCause is called.
        super(message);
    }
    
    /**
     * 
     * Erzeugt eine neue Instanz der Exception mit der angegebenen Ursache.
     * 
     * @param cause Ursache der exception
     */
    public StatusMailException(Throwable cause) {
        // The message is taken from cause.toString() when the cause is not null.
        super(cause);
    }

    /**
     * 
     * Erzeugt eine neue Instanz der Exception mit der eigegbenen Nachricht und 
     * der Ursache
     * 
     * @param message Exceptionmeldung.
     * @param cause Ursache der exception
     */
    public StatusMailException(String message, Throwable cause) {
        // Message and cause are kept independently of each other.
        super(message, cause);
    }
    
}
