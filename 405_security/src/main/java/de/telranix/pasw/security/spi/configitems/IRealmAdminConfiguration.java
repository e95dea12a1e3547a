/*
 * Configuration item that exposes two admin password values as string Elements; each property key
 * constant below names one of them, and the getters return the Element wrapper rather than a bare
 * string.
 */
package de.telranix.pasw.security.spi.configitems;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;

public interface IRealmAdminConfiguration extends IConfigurationItem
{
	final String PROPERTY_ADMIN_PASSWORD = "ADMIN_PASSWORD";

	final String PROPERTY_ADMIN_PASSWORD2 = "ADMIN_PASSWORD2";

	Element<String> getAdminPassword();

	Element<String> getAdminPassword2();
}
