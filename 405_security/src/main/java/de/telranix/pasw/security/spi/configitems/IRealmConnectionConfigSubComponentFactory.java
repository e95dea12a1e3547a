/*
 * Marker interface that extends the generic configuration sub-component factory and adds no
 * members.
 */
package de.telranix.pasw.security.spi.configitems;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;

public interface IRealmConnectionConfigSubComponentFactory extends IConfigSubComponentFactory
{

}
