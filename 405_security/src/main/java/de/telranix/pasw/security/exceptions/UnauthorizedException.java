package de.telranix.pasw.security.exceptions;

/**
 * {@link UnauthorizedException} to mark that the logged in user lacks the permission for
 * an action.
 */
public class UnauthorizedException extends AuthorizationException
{

	public UnauthorizedException()
	{
	}

	public UnauthorizedException(String message)
	{
		super(message);
	}

	public UnauthorizedException(Throwable cause)
	{
		super(cause);
	}

	public UnauthorizedException(String message, Throwable cause)
	{
		super(message, cause);
	}

	@Override
	public String getLocalizedMessage()
	{
		final String permissionInfoString = getPermissionInfoString();
		return Bundle.UnauthorizedException() + (permissionInfoString.isEmpty() ? "" : " " + permissionInfoString);
	}
}
