package de.telranix.pasw.security.spi;

import de.telranix.pasw.security.exceptions.AuthenticationException;
import de.telranix.pasw.security.exceptions.JanSecurityException;
import de.telranix.pasw.security.spi.token.IAuthenticationToken;

/**
 * Load a realm from its configuration, log users in and out, and clear to drop all logged-in
 * users. load and login report failure by throwing, not by a return value.
 */
public interface ISecurityProvider
{
	/**
	 * Method to tell the {@link SecurityProvider} to load a realm based on the
	 * given {@link IConfiguration}
	 *
	 * @param c configuration to be loaded
	 * @return the loaded realm
	 */
	ISecurityRealm load(IRealmConfiguration c) throws JanSecurityException;


	/**
	 * Method to tell the {@link SecurityProvider} to clear all and to remove
	 * all user logged in.
	 */
	void clear();


	/**
	 * The login method to login an {@link IAuthenticationToken}.
	 *
	 * @param auth
	 */
	void login(IAuthenticationToken auth) throws AuthenticationException;


	/**
	 * Method to get the state of the SecurityProvider. Meaning, when something
	 * is initialized it should be true.
	 *
	 * @return true, if the SecurityProvider is initialized.
	 */
	public boolean isAuthenticated();


	/**
	 * Method to tell the SecurityProvider to log out an user.
	 */
	public void logout();
}
