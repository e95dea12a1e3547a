/*
 * Declared by the deserialize and serialize methods of IJaxbMapping for when a conversion fails;
 * each constructor passes its arguments unchanged to the matching TimeManagementException
 * constructor.
 */
package de.telranix.pasw.tm.core.internalapi.jaxb;

import de.telranix.pasw.tm.core.api.TimeManagementException;

public class TimeManagementMappingException extends TimeManagementException{

	/**
	 * Fixed serialization version for this exception class.
	 */
	private static final long serialVersionUID = 1L;

	
	public TimeManagementMappingException(String message) {
		super(message);
	}

	public TimeManagementMappingException(String message, Throwable cause) {
		super(message, cause);
	}


	public TimeManagementMappingException(Throwable cause) {
		super(cause);
	}


	public TimeManagementMappingException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

}
