/*
 * Unchecked exception for a missing current user, with a fixed message.
 */
package de.telranix.pasw.graphql.extended.core.model.entity.user.exceptions;

public class CurrentUserNotFoundException extends RuntimeException
{
	public CurrentUserNotFoundException()
	{
		super("User not found");
	}
}
