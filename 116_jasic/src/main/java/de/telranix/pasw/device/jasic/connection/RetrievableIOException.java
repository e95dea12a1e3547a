package de.telranix.pasw.device.jasic.connection;

import java.io.IOException;

/** Throw this exception if communication with a device makes no sense,<br>
 * but in principle a healthy communication is given and an IOException should happen. */
public class RetrievableIOException extends IOException {

    /**
     * All constructors only delegate to IOException; the distinct type lets callers catch this
     * case apart from other IOExceptions.
     */
    public RetrievableIOException() {
    }

    public RetrievableIOException(final String message) {
        super(message);
    }

    public RetrievableIOException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public RetrievableIOException(final Throwable cause) {
        super(cause);
    }

}
