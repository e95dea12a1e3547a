package de.telranix.pasw.embedded.swk105.shared.tls;

import de.telranix.pasw.embedded.swk105.shared.exceptions.TelranixException;

import org.slf4j.Logger;

/**
 * TLS related exception subclass.
 */
public class TlsException extends TelranixException {

    /**
     * Instantiates a new tls (sub) exception.
     *
     * @param message the detail message.
     * @param logger the logger
     */
    public TlsException(String message, Logger logger) {
        // Both constructors forward the message and logger with a fixed false flag; callers cannot
        // choose that flag.
        super(message, logger, false);
    }

    /**
     * Instantiates a new tls (sub) exception.
     *
     * @param message the detail message.
     * @param parent the parent throwable
     * @param logger the logger
     */
    public TlsException(String message, Throwable parent, Logger logger) {
        super(message, parent, logger, false);
    }

}
