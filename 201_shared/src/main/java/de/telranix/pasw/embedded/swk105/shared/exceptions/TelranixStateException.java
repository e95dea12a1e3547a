/*
 * Unchecked exception whose constructors all funnel into the four-argument one, which passes
 * warnOnly false. A non-null logger therefore records an error at construction, and a null logger
 * records nothing.
 */
package de.telranix.pasw.embedded.swk105.shared.exceptions;

import org.slf4j.Logger;

public class TelranixStateException extends TelranixRuntimeException {

    public TelranixStateException(String message, Logger logger) {
        this(message, null, null, logger);
    }

    public TelranixStateException(String message, String localizedMessage, Logger logger) {
        this(message, localizedMessage, null, logger);
    }

    public TelranixStateException(String message, Throwable parent, Logger logger) {
        this(message, null, parent, logger);
    }

    public TelranixStateException(String message, String localizedMessage, Throwable parent, Logger logger) {
        super(message, localizedMessage, parent, logger, false);
    }
}
