/*
 * Exception raised when a caller names a property that a provider does not support.
 */
package de.telranix.pasw.embedded.swk105.shared.beans;

import de.telranix.pasw.embedded.swk105.shared.exceptions.TelranixRuntimeException;

import java.text.MessageFormat;

import org.slf4j.Logger;

public class UnsupportedPropertyException extends TelranixRuntimeException {
	
	public UnsupportedPropertyException(String property, Logger logger) {
		// MessageFormat turns each doubled quote into one literal quote, so the name "speed" gives
		// Unsupported property 'speed'!.
		super(MessageFormat.format("Unsupported property ''{0}''!", property), logger, false);
	}
	
}
