package de.telranix.pasw.device.core.connection.api.connectiontype;

import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IDeviceSecurity;

/**
 * Adds no methods; it is the Aartesys HTTP type plus IDeviceSecurity.
 */
public interface IConnectionTypeAartesysSecure extends IConnectionTypeAartesys, IDeviceSecurity {
    //for the moment same functionality as of IConnectionTypeAartesys combined with device security
}
