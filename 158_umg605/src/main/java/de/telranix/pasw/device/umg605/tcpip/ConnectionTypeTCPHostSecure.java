package de.telranix.pasw.device.umg605.tcpip;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.tcpipconnection.AbstractConnectionTypeTCPHostSecure;
import de.telranix.pasw.device.umg605.serviceadder.ServiceAdderUMG605;

/**
 * Defines the secured TCP/IP connection for the UMG605
 */
public class ConnectionTypeTCPHostSecure extends AbstractConnectionTypeTCPHostSecure {

	/**
	 * register additional services for a device
	 */
	@Override
	protected void registerAdditionalServices(IDevice aDevice) {
		// Same adder as the plain TCP connection type, so secured and unsecured connections get
		// identical UMG605 services.
		ServiceAdderUMG605.addDeviceServices(aDevice);
	}

}
