package de.telranix.pasw.security.exceptions;

/**
 * The {@link SecurityRealmException} default Exception is to provide some
 * information to the user in a readable way.
 */
public class SecurityRealmException extends JanSecurityException
{
	public SecurityRealmException()
	{
	}


	public SecurityRealmException(String message)
	{
		super(message);
	}


	public SecurityRealmException(Throwable cause)
	{
		super(cause);
	}


	public SecurityRealmException(String message, Throwable cause)
	{
		super(message, cause);
	}


	/**
	 * Only the type label is localized; messages still come from the constructor arguments as
	 * given.
	 */
	@Override
	public String getType()
	{
		return Bundle.SecurityRealmException_Type();
	}
}
