package de.telranix.pasw.device.core.connection.api.connectiontype;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;

/**
 * marker interface only To determine if the connection type is of gateway type
 * operation. This means more than one device can be adresses by one connection
 * with this connection type
 */
public interface IConnectionDeviceGateway extends IConnectionType {
    //Only marker interface
}
