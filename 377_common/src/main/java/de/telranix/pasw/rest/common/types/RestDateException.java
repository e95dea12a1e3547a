/*
 * Thrown for bad date values; as an Error it passes through catch blocks for Exception, including
 * parseDate's own.
 */
package de.telranix.pasw.rest.common.types;

public class RestDateException extends Error {

	public RestDateException() {
	}

	public RestDateException(String message) {
		super(message);
	}

	public RestDateException(Throwable cause) {
		super(cause);
	}

	public RestDateException(String message, Throwable cause) {
		super(message, cause);
	}

}
