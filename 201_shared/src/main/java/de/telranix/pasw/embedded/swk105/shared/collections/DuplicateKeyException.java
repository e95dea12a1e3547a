/*
 * Exception for a key that is already taken; the three shorter constructors each fill the omitted
 * localized message or cause with null and delegate to the four-argument one.
 */
package de.telranix.pasw.embedded.swk105.shared.collections;

import de.telranix.pasw.embedded.swk105.shared.exceptions.TelranixException;

import org.slf4j.Logger;

public class DuplicateKeyException extends TelranixException {
	
	public DuplicateKeyException(String message, Logger logger) {
		this(message, null, null, logger);
	}
	
	public DuplicateKeyException(String message, String localizedMessage, Logger logger) {
		this(message, localizedMessage, null, logger);
	}
	
	public DuplicateKeyException(String message, Throwable cause, Logger logger) {
		this(message, null, cause, logger);
	}
	
	/**
	 * All four constructors end here, so the false flag is passed to the superclass for every
	 * instance.
	 */
	public DuplicateKeyException(String message, String localizedMessage, Throwable cause, Logger logger) {
		super(message, localizedMessage, cause, logger, false);
	}
	
}
