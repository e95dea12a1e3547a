package de.telranix.pasw.security.exceptions;

/**
 * {@link SecurityRealmNeededException} to mark that a Realm is needed by a
 * operation
 */
public class SecurityRealmNeededException extends JanSecurityException
{
	public SecurityRealmNeededException()
	{
	}


	public SecurityRealmNeededException(String message)
	{
		super(message);
	}


	public SecurityRealmNeededException(Throwable cause)
	{
		super(cause);
	}


	public SecurityRealmNeededException(String message, Throwable cause)
	{
		super(message, cause);
	}


	/**
	 * Returns the bundle explanation regardless of any message or cause passed to a constructor.
	 */
	@Override
	public String getLocalizedMessage()
	{
		return Bundle.ExplanationSecurityRealmNeededException();
	}
}
