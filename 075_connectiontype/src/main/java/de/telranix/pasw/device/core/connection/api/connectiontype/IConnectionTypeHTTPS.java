/*
 * Marker combining the HTTP connection contract with device security settings, adding no methods
 * of its own.
 */
package de.telranix.pasw.device.core.connection.api.connectiontype;

import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IDeviceSecurity;

public interface IConnectionTypeHTTPS extends IConnectionTypeHTTP, IDeviceSecurity {
    //Only marker interface
}
