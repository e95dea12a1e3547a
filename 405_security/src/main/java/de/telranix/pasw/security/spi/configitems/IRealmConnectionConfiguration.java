/*
 * Configuration item holding the connection settings host, port, database, user and password, each
 * exposed as a string Element and named by a matching property key constant.
 */
package de.telranix.pasw.security.spi.configitems;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;

public interface IRealmConnectionConfiguration extends IConfigurationItem
{

	final String PROPERTY_HOST = "HOST";

	final String PROPERTY_PORT = "PORT";

	final String PROPERTY_DATABASE = "DATABASE";

	final String PROPERTY_USER = "USER";

	final String PROPERTY_PASSWORD = "PASSWORD";

	Element<String> getHost();

	/**
	 * The port is typed as a string Element, not as a number.
	 */
	Element<String> getPort();

	Element<String> getDatabase();

	Element<String> getUser();

	Element<String> getPassword();

}
