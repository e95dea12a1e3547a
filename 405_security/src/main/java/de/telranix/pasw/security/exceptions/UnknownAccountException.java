package de.telranix.pasw.security.exceptions;

/**
 * {@link UnknownAccountException} to mark that a login used an account the realm does not
 * know.
 */
public class UnknownAccountException extends AuthenticationException
{

	public UnknownAccountException()
	{
	}

	public UnknownAccountException(String message)
	{
		super(message);
	}

	public UnknownAccountException(Throwable cause)
	{
		super(cause);
	}

	public UnknownAccountException(String message, Throwable cause)
	{
		super(message, cause);
	}

	@Override
	public String getLocalizedMessage()
	{
		return Bundle.UnknownAccountException();
	}
}
