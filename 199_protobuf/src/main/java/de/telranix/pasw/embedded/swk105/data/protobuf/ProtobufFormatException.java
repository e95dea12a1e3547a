/*
 * Signals failures while converting Protobuf messages to or from a stored format; both
 * constructors pass the message and logger to the base exception with its flag set to false.
 */
package de.telranix.pasw.embedded.swk105.data.protobuf;

import de.telranix.pasw.embedded.swk105.shared.exceptions.TelranixException;

import org.slf4j.Logger;

public class ProtobufFormatException extends TelranixException {

    public ProtobufFormatException(String message, Logger logger) {
        super(message, logger, false);
    }

    public ProtobufFormatException(String message, Throwable parent, Logger logger) {
        super(message, parent, logger, false);
    }
}
