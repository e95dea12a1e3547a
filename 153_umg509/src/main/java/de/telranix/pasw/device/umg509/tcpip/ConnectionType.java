package de.telranix.pasw.device.umg509.tcpip;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.tcpipconnection.AbstractConnectionTypeTCPHost;
import de.telranix.pasw.device.umg509.serviceadder.ServiceAdderUMG509;

/**
 * The connection type via a TCP/IP connection for a UMG509 device.
 *
 */
public class ConnectionType extends AbstractConnectionTypeTCPHost {

	@Override
	protected void registerAdditionalServices(IDevice connectedDevice) {
		// Registers the same UMG509 services as the secure connection type, so both transports
		// expose one service set.
		ServiceAdderUMG509.addDeviceServices(connectedDevice);
	}

}
