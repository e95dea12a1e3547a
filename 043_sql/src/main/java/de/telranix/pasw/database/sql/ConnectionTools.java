package de.telranix.pasw.database.sql;

import de.telranix.pasw.tools.classloaders.EmulateApplicationClassLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;

public class ConnectionTools
{
    private ConnectionTools()
    {
    }

    /**
     * Gets a connection by calling DriverManagerInvokerNetbeans.getConnection reflectively, with that
     * class loaded through an EmulateApplicationClassLoader. Any reflection or invocation failure
     * is rethrown as an SQLException carrying the cause.
     */
    public static Connection getConnectionClassLoaderSafe(String url, String user, String password) throws SQLException
    {
        Connection connection = null;
        //Nebenwirkungsfreies Holen der Connection in einem besonderen ClassLoader
        try
        {
            final String className = "de.telranix.pasw.database.sql.DriverManagerInvokerNetbeans";

            EmulateApplicationClassLoader eac = new EmulateApplicationClassLoader(ConnectionTools.class.getClassLoader(),
                                                                                  new String[]{className});

            Class<?> cls = eac.loadClass(className);
            Method m = cls.getMethod("getConnection", String.class, String.class, String.class);
            // The target is null because getConnection is static. An exception thrown inside it
            // arrives wrapped in InvocationTargetException.
            connection = (Connection)m.invoke(null, url, user, password);
        }
        catch ( NoSuchMethodException | SecurityException | IllegalArgumentException | InvocationTargetException | IllegalAccessException | ClassNotFoundException ex )
        {
            throw new SQLException(ex);
        }

        return connection;
    }

}
