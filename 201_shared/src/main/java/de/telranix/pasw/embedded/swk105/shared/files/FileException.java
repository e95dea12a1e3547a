/*
 * Checked exception whose two constructors both pass warnOnly false, so a non-null logger records
 * the message as an error when the exception is built.
 */
package de.telranix.pasw.embedded.swk105.shared.files;

import de.telranix.pasw.embedded.swk105.shared.exceptions.TelranixException;

import org.slf4j.Logger;

public class FileException extends TelranixException {

    public FileException(String message, Logger logger) {
        super(message, logger, false);
    }

    public FileException(String message, Throwable parent, Logger logger) {
        super(message, parent, logger, false);
    }

}
