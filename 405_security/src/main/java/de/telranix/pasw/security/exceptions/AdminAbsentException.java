package de.telranix.pasw.security.exceptions;

/**
 * {@link AdminAbsentException} to mark that no Admin-rights exists in the
 * system.
 */
public class AdminAbsentException extends JanSecurityException
{
	public AdminAbsentException()
	{
	}


	public AdminAbsentException(String message)
	{
		super(message);
	}


	public AdminAbsentException(Throwable cause)
	{
		super(cause);
	}


	public AdminAbsentException(String message, Throwable cause)
	{
		super(message, cause);
	}


	/**
	 * The localized text ignores the constructor message and cause; getMessage still returns the
	 * message as given.
	 */
	@Override
	public String getLocalizedMessage()
	{
		return Bundle.AdminAbsentException();
	}
}
