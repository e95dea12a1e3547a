/*
 * Extends the shared connection settings with an instance name and a Windows authentication
 * switch.
 */
package de.telranix.pasw.security.spi.configitems;

import de.telranix.pasw.configuration.Element;

public interface IRealmMSSqlConnectionConfiguration extends IRealmConnectionConfiguration
{

	final String PROPERTY_INSTANCE = "INSTANCE";

	final String PROPERTY_WINDOWS_AUTH = "WINDOWS_AUTH";

	Element<String> getInstance();

	/**
	 * This is the only Element in the connection group typed Boolean instead of String.
	 */
	Element<Boolean> getWindowsAuth();

}
