package de.telranix.pasw.db.core.api.exceptions;

/**
 * Wird geworfen wenn ein Objekt bereits gesperrt wurde und erneut gesperrt werden soll
 */
public class OverlappingLockException extends Exception {

	/**
	 * Checked exception, so callers of acquire and execute must catch or declare it.
	 */
	public OverlappingLockException() {
		super();
	}

	public OverlappingLockException(String message) {
		super(message);
	}

	public OverlappingLockException(Throwable cause) {
		super(cause);
	}

	public OverlappingLockException(String message, Throwable cause) {
		super(message, cause);
	}
}
