/*
 * Adds no members to the general SQL connection settings; it only provides a distinct type.
 */
package de.telranix.pasw.configurationitems.spi.database;

public interface IConfigurationItemMySqlConnection extends IConfigurationItemSqlConnection
{
}
