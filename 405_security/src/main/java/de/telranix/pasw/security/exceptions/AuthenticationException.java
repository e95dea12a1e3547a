package de.telranix.pasw.security.exceptions;

/**
 * The {@link AuthenticationException} signals that a login failed, e.g. because of wrong
 * credentials.
 */
public class AuthenticationException extends JanSecurityException
{

	public AuthenticationException()
	{
	}

	public AuthenticationException(String message)
	{
		super(message);
	}

	public AuthenticationException(Throwable cause)
	{
		super(cause);
	}

	public AuthenticationException(String message, Throwable cause)
	{
		super(message, cause);
	}

	@Override
	public String getLocalizedMessage()
	{
		return Bundle.AuthenticationException();
	}
}
