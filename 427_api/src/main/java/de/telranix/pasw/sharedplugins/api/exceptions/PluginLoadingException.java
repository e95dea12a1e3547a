package de.telranix.pasw.sharedplugins.api.exceptions;

/**
 * A shared plugin could not be loaded: its file could not be read or its dependencies are missing
 * or in conflict.
 */
public class PluginLoadingException extends PluginException {

    private static final long serialVersionUID = 1L;

    public PluginLoadingException(String message) {
        super(message);
    }

    public PluginLoadingException(String message, Throwable cause) {
        super(message, cause);
    }
}
