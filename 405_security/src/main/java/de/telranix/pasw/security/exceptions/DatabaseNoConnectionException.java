package de.telranix.pasw.security.exceptions;

/**
 * {@link DatabaseNoConnectionException} is to annotate that the connection to
 * the realm couldn't established successful.
 */
public class DatabaseNoConnectionException extends JanSecurityException
{
	/**
	 * No localized override, so getLocalizedMessage returns the message given to the constructor.
	 */
	public DatabaseNoConnectionException()
	{
	}


	public DatabaseNoConnectionException(String message)
	{
		super(message);
	}


	public DatabaseNoConnectionException(Throwable cause)
	{
		super(cause);
	}


	public DatabaseNoConnectionException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
