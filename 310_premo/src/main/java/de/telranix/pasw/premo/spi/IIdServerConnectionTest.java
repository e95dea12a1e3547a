package de.telranix.pasw.premo.spi;

/**
 * Checks if a connection is reachable.
 */
public interface IIdServerConnectionTest {

    /**
     * Returns true, if the connection is reachable.
     * 
     * @return true, if the ID server is reachable.
     */
    public boolean isReachable();

    /**
     * Returns true, if the last connection test suceeded. This does not create
     * a connection, so the call is very fast.
     * 
     * @return true, if the last connection test suceeded.
     */
    public boolean isReachableCached();

}
