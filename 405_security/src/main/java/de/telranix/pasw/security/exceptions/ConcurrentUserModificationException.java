package de.telranix.pasw.security.exceptions;

/**
 * The {@link ConcurrentUserModificationException} signals that a user was
 * modified by another user while editing this user.
 *
 */
public class ConcurrentUserModificationException extends JanSecurityException
{
	public ConcurrentUserModificationException()
	{
	}


	public ConcurrentUserModificationException(String message)
	{
		super(message);
	}


	public ConcurrentUserModificationException(Throwable cause)
	{
		super(cause);
	}


	public ConcurrentUserModificationException(String message, Throwable cause)
	{
		super(message, cause);
	}


	/**
	 * Only the type label of the log entry is overridden; message and localized message stay those
	 * of the constructor arguments.
	 */
	@Override
	public String getType()
	{
		return Bundle.ConcurrentUserModificationException_Type();
	}
}
