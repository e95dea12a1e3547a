package de.telranix.pasw.device.core.connection.api.connectiontype;

import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IDeviceSecurity;

/**
 * For the moment only marker interface
 */
public interface IConnectionTypeHTTPSecure extends IConnectionTypeHTTP, IDeviceSecurity {
}
