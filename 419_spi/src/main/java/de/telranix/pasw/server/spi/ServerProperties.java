package de.telranix.pasw.server.spi;

import java.io.IOException;

/**
 * Persistent settings of the server, e.g. the encrypted admin password.
 */
public interface ServerProperties {

    /**
     * @return the stored value, or def when none is stored
     */
    public String get(String key, String def) throws IOException;

    public void save(String key, String value) throws IOException;
}
