package de.telranix.pasw.webconf.session;

/**
 * gets thrown when an error occurs during the creation of a Configuration
 * before the load method gets called
 */
public class CreateConfigurationException extends Exception {

    /**
     * Package-private, so only this package can create it without a cause; every public
     * constructor takes a cause.
     */
    CreateConfigurationException(String msg) {
        super(msg);
    }

    public CreateConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }

    public CreateConfigurationException(Throwable cause) {
        super(cause);
    }

    public CreateConfigurationException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
