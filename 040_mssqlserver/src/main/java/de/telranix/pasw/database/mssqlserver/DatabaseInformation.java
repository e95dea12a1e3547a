/*
 * Reports a database's type name and a one-line connection summary. Both are read from the wrapped
 * Database on every call rather than kept here.
 */
package de.telranix.pasw.database.mssqlserver;

import de.telranix.pasw.database.ConfigurationItems;
import de.telranix.pasw.database.IDatabaseInformation;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Basic information about a specific database.
 *
 */
public class DatabaseInformation implements IDatabaseInformation {

    private Database m_Database;

    protected DatabaseInformation(Database database) {
        m_Database = database;
    }

    @Override
    public String getDatabaseType() {
        return m_Database.getName();
    }

    @Override
    public String getSummary() {

        Map<ConfigurationItems, String> configuration = m_Database.getConfiguration();

        String port = configuration.get(ConfigurationItems.Port);
        String user = configuration.get(ConfigurationItems.User);
        String password = configuration.get(ConfigurationItems.Password);
        String database = configuration.get(ConfigurationItems.Database);
        String host = configuration.get(ConfigurationItems.Host);

        String summary = "";
        // The first matching case wins. User "u", host "h", port "1433" and database "d" give
        // "u@h:1433/d". A blank port gives "h/d", and a port with blank user and password gives
        // "h:1433/d". A set port with a blank user but a set password matches no case, so the
        // summary stays empty. The password is only tested and never printed.
        if (StringUtils.isNotBlank(port) && StringUtils.isNotBlank(user)) {
            summary = String.format("%s@%s:%s/%s", user, host, port, database);
        } else if (StringUtils.isBlank(port)) {
            summary = String.format("%s/%s", host, database);
        } else if (StringUtils.isBlank(password) && StringUtils.isBlank(user)) {
            summary = String.format("%s:%s/%s", host, port, database);
        }

        return summary;

    }
}
