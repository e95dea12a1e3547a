package de.telranix.pasw.server.spi;

import org.openide.util.Lookup;

/**
 * The application server that serves the registered wars.
 */
public interface IServer {

    public void start();

    public void stop();

    /**
     * Blocks until the started server ends.
     */
    public void waitForServer();

    public void addWar(IWarProvider provider);

    /**
     * Takes effect on the next start.
     */
    public void setPort(int port);

    /**
     * @return the server's own services, e.g. an {@link IEndpointRegistration}
     */
    public Lookup getLookup();
}
