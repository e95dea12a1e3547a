/*
 * Connection manager whose idle timeout is fixed at 20 seconds. Both constructors pass straight
 * through to the parent, one with a custom socket factory registry and one without arguments.
 */
package de.telranix.pasw.device.pqa.http.connectionManager;

import de.telranix.pasw.device.pqa.http.AbstractConnManager;

import org.apache.http.config.Registry;
import org.apache.http.conn.socket.ConnectionSocketFactory;

public class HttpConnectionManager extends AbstractConnManager {
    private static final long CONNECTION_TIMEOUT_MS = 20_000; // 20 seconds
    
    public HttpConnectionManager() {
        super();
    }
    
    public HttpConnectionManager(final Registry<ConnectionSocketFactory> socketFactoryRegistry) {
        super(socketFactoryRegistry);
    }
    
    @Override
    public long getIdleTimeOut() {
        return CONNECTION_TIMEOUT_MS;
    }
    
}
