/*
 * Authentication token that also carries a boolean remember-me flag.
 */
package de.telranix.pasw.security.spi.token;

public interface IRememberMeAuthenticationToken extends IAuthenticationToken
{
	public boolean isRememberMe();
}
