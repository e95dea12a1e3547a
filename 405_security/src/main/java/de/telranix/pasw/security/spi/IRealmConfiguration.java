/*
 * Marker type that tags a general configuration as a realm configuration.
 */
package de.telranix.pasw.security.spi;

import de.telranix.pasw.configuration.spi.IConfiguration;

public interface IRealmConfiguration extends IConfiguration
{}
