/*
 * MySQL variant of the SQL connection item that only presets host "localhost" and port "3306" as
 * both default and initial values; validation, load and save come unchanged from the base class.
 */
package de.telranix.pasw.configurationitems.database;

import de.telranix.pasw.configurationitems.spi.database.IConfigurationItemMySqlConnection;

@SuppressWarnings("ClassWithoutLogger")
public class ConfigurationItemMySqlConnection extends ConfigurationItemSqlConnection implements IConfigurationItemMySqlConnection {

    private static final String UNIQUE_NAME = "ConfigurationItemMySqlConnection";

    public ConfigurationItemMySqlConnection() {
        this.getHost().setDefaultValue("localhost");
        this.getHost().setInitialValue(getHost().getDefaultValue());
        this.getPort().setDefaultValue("3306");
        this.getPort().setInitialValue(getPort().getDefaultValue());
    }

    public String getName() {
        return UNIQUE_NAME;
    }
}
