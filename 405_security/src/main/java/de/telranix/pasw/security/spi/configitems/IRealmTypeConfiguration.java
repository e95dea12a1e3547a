/*
 * Configuration item that exposes one Element holding a RealmFactoryElement, together with a set
 * of such entries, under the REALM_TYPE property key.
 */
package de.telranix.pasw.security.spi.configitems;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.security.spi.ISecurityRealmFactory;

import java.util.Set;

public interface IRealmTypeConfiguration extends IConfigurationItem
{
	final String PROPERTY_REALM_TYPE = "REALM_TYPE";

	Element<RealmFactoryElement> getRealmType();

	Set<RealmFactoryElement> getRealmTypes();

	/**
	 * Lets each entry hand out an ISecurityRealmFactory, so it can serve as an Element value.
	 */
	public interface RealmFactoryElement
	{
		ISecurityRealmFactory getFactory();
	}
}
