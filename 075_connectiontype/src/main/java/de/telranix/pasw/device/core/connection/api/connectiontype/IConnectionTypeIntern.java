/*
 * Exposes the host URL and port number of an internal connection, with no setters.
 */
package de.telranix.pasw.device.core.connection.api.connectiontype;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;

public interface IConnectionTypeIntern extends IConnectionType {
    String getHostURL();

    int getPortNumber();
}
