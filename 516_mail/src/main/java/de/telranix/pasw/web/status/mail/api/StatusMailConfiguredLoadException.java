package de.telranix.pasw.web.status.mail.api;

/**
 * Exception zum auslösen, wenn die Konfiguration des Statusemails nicht geladen
 * werden kann.
 *
 */
public class StatusMailConfiguredLoadException extends Exception
{

    /**
     * Erzeugt eine neue Instanz der Exception
     */
    public StatusMailConfiguredLoadException()
    {
    }

    /**
     * Erzeugt eine neue Instanz der Exception mit der eigegbenen Nachricht
     *
     * @param message Exceptionmeldung.
     */
    public StatusMailConfiguredLoadException(String message)
    {
        // Message only; no cause is attached.
        super(message);
    }

    /**
     * Erzeugt eine neue Instanz der Exception mit der angegebenen Ursache.
     *
     * @param cause Ursache der exception
     */
    public StatusMailConfiguredLoadException(Throwable cause)
    {
        // A non-null cause also supplies the message via cause.toString().
        super(cause);
    }

    /**
     * Erzeugt eine neue Instanz der Exception mit der eigegbenen Nachricht und
     * der Ursache
     *
     * @param message Exceptionmeldung.
     * @param cause Ursache der exception
     */
    public StatusMailConfiguredLoadException(String message, Throwable cause)
    {
        // Both values are kept unchanged for the caller that could not load the configuration.
        super(message, cause);
    }

}
