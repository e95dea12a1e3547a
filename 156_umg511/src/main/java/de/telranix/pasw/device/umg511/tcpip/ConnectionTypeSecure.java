/*
 * Secure TCP host connection type that registers the same UMG511 device services as the plain one,
 * differing only in its base class.
 */
package de.telranix.pasw.device.umg511.tcpip;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.tcpipconnection.AbstractConnectionTypeTCPHostSecure;
import de.telranix.pasw.device.umg511.serviceadder.ServiceAdderUMG511;

public class ConnectionTypeSecure extends AbstractConnectionTypeTCPHostSecure {

	@Override
	protected void registerAdditionalServices(IDevice device) {
		ServiceAdderUMG511.addDeviceServices(device);
	}
}
