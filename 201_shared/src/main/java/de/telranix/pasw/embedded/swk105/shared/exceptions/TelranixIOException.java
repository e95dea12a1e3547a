package de.telranix.pasw.embedded.swk105.shared.exceptions;

import org.slf4j.Logger;

/**
 * The class inherits of {@link TelranixException}
 */
public class TelranixIOException extends TelranixException {

    /**
     * Constructs a new {@code TelranixIOException} with the specified detail message.
     * <p>
     * The Exception will be logged immediately as error.
     *
     * @param message The detail message - saved for later retrieval by the {@link #getMessage()} method.
     * @param logger  Log the exception and causes immediately
     */
    public TelranixIOException(
        final String message,
        final Logger logger
    ) {
        // Always error level. With a null logger nothing is logged and isMessageLogged stays
        // false.
        super(message, logger, false);
    }

    /**
     * Constructs a new {@code TelranixIOException} with the specified detail message and throwable as a root cause.
     * <p>
     * The Exception will be logged immediately as error. The cause is logged along with it, unless it is a Telranix
     * exception whose cause has already been logged.
     *
     * @param message The detail message - saved for later retrieval by the {@link #getMessage()} method.
     * @param parent  The cause - saved for later retrieval by the {@link #getCause()} method. A <code>null</code> value
     *                is permitted.
     * @param logger  Log the exception and causes immediately
     */
    public TelranixIOException(
        final String message,
        final Throwable parent,
        final Logger logger
    ) {
        // The cause's stack trace is printed only if the cause is not a Telranix exception that
        // already logged its own cause.
        super(message, parent, logger, false);
    }
}
