/*
 * Unchecked exception for failed JSON marshalling, so callers need not declare it; each
 * constructor hands message and cause on to RuntimeException.
 */
package de.telranix.pasw.rest.common.json;

public class JsonMarshallingException extends RuntimeException {

	public JsonMarshallingException() {
	}

	public JsonMarshallingException(final String message) {
		super(message);
	}

	public JsonMarshallingException(final Throwable cause) {
		super(cause);
	}

	public JsonMarshallingException(final String message, final Throwable cause) {
		super(message, cause);
	}

}
