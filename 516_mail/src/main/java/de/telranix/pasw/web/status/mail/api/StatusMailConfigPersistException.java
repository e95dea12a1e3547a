package de.telranix.pasw.web.status.mail.api;

/**
 * Exception zum auslösen, wenn ein Fehler beim speichern der Konfiguration des
 * Statusemails entsteht.
 */
public class StatusMailConfigPersistException extends Exception
{

    /**
     * Erzeugt eine neue Instanz der Exception
     */
    public StatusMailConfigPersistException()
    {
    }

    /**
     * Erzeugt eine neue Instanz der Exception mit der eigegbenen Nachricht
     *
     * @param message Exceptionmeldung.
     */
    public StatusMailConfigPersistException(String message)
    {
        // Message only; getCause stays null unless initCause is called later.
        super(message);
    }

    /**
     * Erzeugt eine neue Instanz der Exception mit der angegebenen Ursache.
     *
     * @param cause Ursache der exception
     */
    public StatusMailConfigPersistException(Throwable cause)
    {
        // With a non-null cause the message becomes cause.toString(), so the cause text shows in
        // logs.
        super(cause);
    }

    /**
     * Erzeugt eine neue Instanz der Exception mit der eigegbenen Nachricht und der Ursache
     *
     * @param message Exceptionmeldung.
     * @param cause Ursache der exception
     */
    public StatusMailConfigPersistException(String message, Throwable cause)
    {
        // Message and cause are kept as given; the message is not derived from the cause.
        super(message, cause);
    }

}
