package de.telranix.pasw.device.ui.connection;

/**
 * Holds one string value; store may throw on persistence failure.
 */
public interface ILoadStore {

    /**
     * @return loaded value
     */
    String load();

    /**
     * Store value to persistence
     *
     * @param value to store
     */
    void store(String value) throws Exception;
}
