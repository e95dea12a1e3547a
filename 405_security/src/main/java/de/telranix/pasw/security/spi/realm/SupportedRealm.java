/*
 * Enumerates the two realm kinds, ACTIVE_DIRECTORY and DEFAULT.
 */
package de.telranix.pasw.security.spi.realm;

public enum SupportedRealm
{
	ACTIVE_DIRECTORY, DEFAULT;
}
