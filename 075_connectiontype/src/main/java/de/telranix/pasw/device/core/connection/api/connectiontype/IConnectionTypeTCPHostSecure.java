package de.telranix.pasw.device.core.connection.api.connectiontype;

import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IDeviceSecurity;

/**
 * The TCP host secure connection type can be used for Telranix devices that use the secure connection,
 * which relies on a secret and hardcoded password.
 */
public interface IConnectionTypeTCPHostSecure extends IConnectionTypeTCPHost, IDeviceSecurity {

	
}
