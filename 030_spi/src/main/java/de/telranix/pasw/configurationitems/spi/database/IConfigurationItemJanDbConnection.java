package de.telranix.pasw.configurationitems.spi.database;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;

/**
 * @see IConfigurationItemMySqlConnection
 */
public interface IConfigurationItemJanDbConnection extends IConfigurationItem
{
	/**
	 * Pfad zur Datenbank.
	 *
	 * @uml.property name="PATH"
	 */
	String PROPERTY_PATH = "PATH"; // NOI18N


	/**
	 * @uml.property name="path"
	 */
	Element<String> getPath();
}
