/*
 * Reuses the shared connection settings unchanged, under its own interface type.
 */
package de.telranix.pasw.security.spi.configitems;

public interface IRealmMySqlConnectionConfiguration extends IRealmConnectionConfiguration
{

}
