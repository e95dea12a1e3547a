/*
 * Configuration item that exposes one setting, a string path Element, under the PATH property key.
 */
package de.telranix.pasw.security.spi.configitems;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;

public interface IRealmJanDbConnectionConfiguration extends IConfigurationItem
{

	final String PROPERTY_PATH = "PATH";

	Element<String> getPath();

}
