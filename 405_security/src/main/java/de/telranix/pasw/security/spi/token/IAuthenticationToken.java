/*
 * Serializable token that exposes a principal and credentials as untyped objects.
 */
package de.telranix.pasw.security.spi.token;

import java.io.Serializable;

public interface IAuthenticationToken extends Serializable
{
	public Object getPrincipal();

	public Object getCredentials();
}
