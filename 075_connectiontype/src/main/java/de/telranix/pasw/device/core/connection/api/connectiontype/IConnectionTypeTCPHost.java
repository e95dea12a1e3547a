package de.telranix.pasw.device.core.connection.api.connectiontype;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IIPConnectionSettings;

/**
 * This interface is to be used for all TCP host (IP) connections.
 * 
 * It provides information about the IP and IP port that is currently in use.
 * Those information are accessible via the interface {@link IIPConnectionSettings}.
 * 
 * It should be inherited by all classes that implement a protocol above TCP.
 */
public interface IConnectionTypeTCPHost extends IConnectionType, IIPConnectionSettings {
    
    /**
     * Get the default timeout for for the host
     *
     * @return the timeout in milliseconds
     */
    public int getDefaultTimeout();
}
