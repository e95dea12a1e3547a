package de.telranix.pasw.embedded.swk105.shared.validate;

import de.telranix.pasw.embedded.swk105.shared.exceptions.TelranixRuntimeException;

import org.slf4j.Logger;

/**
 * Custom (Core) RuntimeException
 */
public class ValidationException extends TelranixRuntimeException {

  /**
   * Instantiates a new validation exception.
   *
   * @param message the detail message.
   * @param logger the logger
   */
  ValidationException(final String message, final Logger logger) {

    // The constructor is package-private, so only classes in this package can throw it.
    super(message, logger, false);
  }

}
