package de.telranix.pasw.security.exceptions;

/**
 * {@link UnauthenticatedException} to mark that an action needs a logged in user.
 */
public class UnauthenticatedException extends AuthorizationException
{

	public UnauthenticatedException()
	{
	}

	public UnauthenticatedException(String message)
	{
		super(message);
	}

	public UnauthenticatedException(Throwable cause)
	{
		super(cause);
	}

	public UnauthenticatedException(String message, Throwable cause)
	{
		super(message, cause);
	}

	@Override
	public String getLocalizedMessage()
	{
		return Bundle.UnauthenticatedException();
	}
}
