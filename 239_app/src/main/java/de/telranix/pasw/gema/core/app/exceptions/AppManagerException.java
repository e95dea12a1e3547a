package de.telranix.pasw.gema.core.app.exceptions;

/**
 * Thrown when managing apps (install, uninstall, slots, app descriptions) fails.
 */
public class AppManagerException extends Exception {

    public AppManagerException() {
        super();
    }

    public AppManagerException(final String message) {
        super(message);
    }

    public AppManagerException(final Throwable cause) {
        super(cause);
    }

    public AppManagerException(final String message, final Throwable cause) {
        super(message, cause);
    }

}
