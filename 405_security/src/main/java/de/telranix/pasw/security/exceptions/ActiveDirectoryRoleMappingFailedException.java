/*
 * Authentication failure for a failed role mapping. All four constructors forward unchanged to
 * AuthenticationException, and the user-facing text always comes from the package bundle.
 */
package de.telranix.pasw.security.exceptions;

/**
 * {@link ActiveDirectoryRoleMappingFailedException} to mark that a role mapping
 * failed.
 */
public class ActiveDirectoryRoleMappingFailedException extends AuthenticationException
{
	public ActiveDirectoryRoleMappingFailedException()
	{
	}


	public ActiveDirectoryRoleMappingFailedException(String message)
	{
		super(message);
	}


	public ActiveDirectoryRoleMappingFailedException(Throwable cause)
	{
		super(cause);
	}


	public ActiveDirectoryRoleMappingFailedException(String message, Throwable cause)
	{
		super(message, cause);
	}


	@Override
	public String getLocalizedMessage()
	{
		// The message passed to a constructor is not used here, so getLocalizedMessage returns the
		// same bundle text for every instance.
		return Bundle.ActiveDirectoryRoleMappingFailedException();
	}
}
