/*
 * Signals configuration problems by passing a message, an optional cause and a logger to the
 * shared base exception, always with the flag false.
 */
package de.telranix.pasw.embedded.swk105.shared.config;

import de.telranix.pasw.embedded.swk105.shared.exceptions.TelranixException;

import org.slf4j.Logger;

/**
 * The base exception for config-related problems.
 * 
 */
public class ConfigException extends TelranixException {
  
  /**
   * Package-private constructors, so only classes in this package can raise it.
   */
  ConfigException(final String message, final Throwable parent, final Logger logger) {
    super(message, parent, logger, false);
  }
  
  ConfigException(final String message, final Logger logger) {
    super(message, logger, false);
  }
  
}
