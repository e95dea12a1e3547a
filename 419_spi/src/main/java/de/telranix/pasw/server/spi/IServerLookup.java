package de.telranix.pasw.server.spi;

import org.openide.util.Lookup;

/**
 * Services registered by the web applications the server runs.
 */
public interface IServerLookup {

    /**
     * @return the services of all added class loaders
     */
    public Lookup getDefault();

    /**
     * @param path folder below META-INF/namedservices/
     * @return the services registered under that path
     */
    public Lookup forPath(String path);

    /**
     * Adds the META-INF services of a web application's class loader.
     */
    public void addServices(ClassLoader cl);
}
