package de.telranix.pasw.tm.impl.base.exception;

/**
 * Runtime TimeManagement exception.
 */
public class TMRuntimeException extends RuntimeException
{
	/**
	 * Constructs an instance with the given cause.
	 *
	 * @param ex the cause.
	 */
	public TMRuntimeException( Throwable ex )
	{
		// Lets any cause travel through code that declares no checked exceptions.
		super( ex );
	}

}
