/*
 * Checked exception of the security module for a database that does not exist. It adds no
 * behaviour, and its four constructors forward unchanged to JanSecurityException.
 */
package de.telranix.pasw.security.exceptions;

/**
 * {@link DatabaseNotExistentException} shows a DB is not existent
 */
public class DatabaseNotExistentException extends JanSecurityException
{
	public DatabaseNotExistentException()
	{
	}


	public DatabaseNotExistentException(String message)
	{
		super(message);
	}


	public DatabaseNotExistentException(Throwable cause)
	{
		super(cause);
	}


	public DatabaseNotExistentException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
