package de.telranix.pasw.device.umg508.tcpip;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.tcpipconnection.AbstractConnectionTypeTCPHostSecure;
import de.telranix.pasw.device.umg508.serviceadder.ServiceAdderUMG508;

public class ConnectionTypeTCPHostSecure extends AbstractConnectionTypeTCPHostSecure{

	/**
	 * Just add all the services which this connection type has specific from the device.
	 */
	@Override
	protected void registerAdditionalServices(final IDevice device) {
		// Matches the plain TCP host type; this class differs from it only in its base class.
		ServiceAdderUMG508.addDeviceServices(device);
	}

	
}
