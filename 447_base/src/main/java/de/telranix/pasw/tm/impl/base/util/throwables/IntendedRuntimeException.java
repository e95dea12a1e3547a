/*
 * Unchecked wrapper carrying another throwable as its cause.
 */
package de.telranix.pasw.tm.impl.base.util.throwables;

public class IntendedRuntimeException extends RuntimeException {

	public IntendedRuntimeException(Throwable cause) {
		super(cause);
	}
	
}
