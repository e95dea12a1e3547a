package de.telranix.pasw.configurationitems.spi.database;

import de.telranix.pasw.configuration.Element;

/**
 * Adds an instance name and a Windows authentication switch to the common SQL connection settings.
 */
public interface IConfigurationItemMSSqlConnection extends IConfigurationItemSqlConnection
{
	/**
	 * Gibt die Instanz an.
	 * (also z.B. 'SQLEXPRESS' bei 'HOST\SQLEXPRESS').
	 *
	 * @uml.property name="INSTANCE"
	 */
	String PROPERTY_INSTANCE = "INSTANCE"; // NOI18N

	/**
	 * @uml.property name="WINDOWS_AUTH"
	 */
	String PROPERTY_WINDOWS_AUTH = "WINDOWS_AUTH"; // NOI18N


	/**
	 * @uml.property name="instance"
	 */
	Element<String> getInstance();


	/**
	 * @uml.property name="WindowsAuth"
	 */
	Element<Boolean> getWindowsAuth();
}
