/*
 * Contract for getting a line identifier and a device detail text from a connection type, and for
 * reporting whether a given type is handled.
 */
package de.telranix.pasw.device.core.connection.api.connectiontype.serialline;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;

public interface ILineIdProvider {
    public boolean isSupportedConnType(IConnectionType connType);
    public String getLineIdString(IConnectionType connType);
    public String getDeviceDetailString(IConnectionType connType);
}
