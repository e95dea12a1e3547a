package de.telranix.pasw.configurationitems.spi.database;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;

/**
 * Common connection settings for SQL databases, each element named by its PROPERTY_ constant. The
 * port is held as a string, so callers must parse it and handle a non-numeric value.
 */
public interface IConfigurationItemSqlConnection extends IConfigurationItem
{
	/**
	 * @uml.property name="HOST"
	 */
	String PROPERTY_HOST = "HOST"; // NOI18N

	/**
	 * @uml.property name="PORT"
	 */
	String PROPERTY_PORT = "PORT"; // NOI18N

	/**
	 * @uml.property name="DATABASE"
	 */
	String PROPERTY_DATABASE = "DATABASE"; // NOI18N

	/**
	 * @uml.property name="USER"
	 */
	String PROPERTY_USER = "USER"; // NOI18N

	/**
	 * @uml.property name="PASSWORD"
	 */
	String PROPERTY_PASSWORD = "PASSWORD"; // NOI18N


	/**
	 * @uml.property name="host"
	 */
	Element<String> getHost();


	/**
	 * @uml.property name="port"
	 */
	Element<String> getPort();


	/**
	 * @uml.property name="database"
	 */
	Element<String> getDatabase();


	/**
	 * @uml.property name="user"
	 */
	Element<String> getUser();


	/**
	 * @uml.property name="password"
	 */
	Element<String> getPassword();
}
