/*
 * Opens a JDBC connection by searching the drivers registered in the NetBeans default Lookup
 * rather than DriverManager, connecting with the first driver whose acceptsURL returns true.
 */
package de.telranix.pasw.database.sql;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class DriverManagerInvokerNetbeans {
    public static Connection getConnection(String url, String user, String password) throws SQLException {
        Logger logger = Logger.getLogger(DriverManagerInvokerNetbeans.class.getName());
        logger.log(Level.FINE, "Searching sql driver for url:{0}", url);
        Collection<? extends Driver> lookupAll = Lookup.getDefault().lookupAll(Driver.class);
        // Lookup iteration order decides which driver wins when several accept the URL; if none
        // accepts, an SQLException is thrown.
        for (Driver driver : lookupAll) {
            logger.log(Level.FINE, "Calling accept on {0} toString:{1}", new Object[]{driver.getClass().getName(), driver.toString()});
            if (driver.acceptsURL(url)) {
                logger.log(Level.FINE, "Driver accepted url, connecting...");
                return connect(url, user, password, driver);
            }
        }
        throw new SQLException("Could not find driver");
    }

    private static Connection connect(String url, String user, String password, Driver driver) throws SQLException {
        Properties info = new Properties();
        // A null user or password is left out of the properties entirely rather than stored as a
        // key.
        if (user != null) {
            info.put("user", user);
        }
        if (password != null) {
            info.put("password", password);
        }

        return driver.connect(url, info);
    }
}
