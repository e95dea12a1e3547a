package de.telranix.pasw.security.exceptions;

/**
 * {@link DatabaseExistentAndNotEmptyException} to show that a DB is existent
 * but not empty
 */
public class DatabaseExistentAndNotEmptyException extends JanSecurityException
{
	/**
	 * Keeps the type and messages of JanSecurityException; getLocalizedMessage returns the plain
	 * constructor message.
	 */
	public DatabaseExistentAndNotEmptyException()
	{
	}


	public DatabaseExistentAndNotEmptyException(String message)
	{
		super(message);
	}


	public DatabaseExistentAndNotEmptyException(Throwable cause)
	{
		super(cause);
	}


	public DatabaseExistentAndNotEmptyException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
