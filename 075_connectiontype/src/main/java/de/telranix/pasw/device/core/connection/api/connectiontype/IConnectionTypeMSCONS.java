/*
 * Marker interface for the MSCONS connection type, adding no methods to IConnectionType.
 */
package de.telranix.pasw.device.core.connection.api.connectiontype;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;

public interface IConnectionTypeMSCONS extends IConnectionType {
    //Only marker interface
}
