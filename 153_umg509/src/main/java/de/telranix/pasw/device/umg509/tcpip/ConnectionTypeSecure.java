package de.telranix.pasw.device.umg509.tcpip;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.tcpipconnection.AbstractConnectionTypeTCPHostSecure;
import de.telranix.pasw.device.umg509.serviceadder.ServiceAdderUMG509;

/**
 * The connection type via a secure TCP/IP connection for a UMG509 device.
 *
 */
public class ConnectionTypeSecure extends AbstractConnectionTypeTCPHostSecure {

	@Override
	protected void registerAdditionalServices(IDevice connectedDevice) {
		// Matches the plain TCP/IP connection type, so the device gets identical services over
		// either transport.
		ServiceAdderUMG509.addDeviceServices(connectedDevice);
	}

}
