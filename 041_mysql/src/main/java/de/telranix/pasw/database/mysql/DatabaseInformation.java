package de.telranix.pasw.database.mysql;

import de.telranix.pasw.database.ConfigurationItems;
import de.telranix.pasw.database.IDatabaseInformation;

import java.util.Map;

/**
 * {@link IDatabaseInformation} instance for mysql.
 */
public class DatabaseInformation implements IDatabaseInformation {

    /** {@link Database} described by this information. */
    private Database m_Database;

    /**
     * Instantiates this database information object.
     *
     * @param database {@link Database} instance to which this information provides some details.
     */
    protected DatabaseInformation(Database database) {
        m_Database = database;
    }

    @Override
    public String getDatabaseType() {
        // The database name doubles as the reported database type.
        return m_Database.getName();
    }

    @Override
    public String getSummary() {
        // Produces user@host:port/database, e.g. admin@localhost:3306/energy; String.format prints
        // any missing item as "null".
        Map<ConfigurationItems, String> configuration = m_Database.getConfiguration();
        return String.format("%s@%s:%s/%s",
                                   configuration.get(ConfigurationItems.User),
                                   configuration.get(ConfigurationItems.Host),
                                   configuration.get(ConfigurationItems.Port),
                                   configuration.get(ConfigurationItems.Database));
    }
}
