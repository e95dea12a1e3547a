/*
 * TCP host connection type whose extra-service hook adds the UMG511 device services to the device
 * it receives.
 */
package de.telranix.pasw.device.umg511.tcpip;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.tcpipconnection.AbstractConnectionTypeTCPHost;
import de.telranix.pasw.device.umg511.serviceadder.ServiceAdderUMG511;

public class ConnectionType extends AbstractConnectionTypeTCPHost {

	@Override
	protected void registerAdditionalServices(IDevice device) {
		// Service registration is delegated so that the plain and secure connection types share
		// one list.
		ServiceAdderUMG511.addDeviceServices(device);
	}

}
