package de.telranix.pasw.device.umg508.tcpip;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.tcpipconnection.AbstractConnectionTypeTCPHost;
import de.telranix.pasw.device.umg508.serviceadder.ServiceAdderUMG508;

public class ConnectionTypeTCPHost extends AbstractConnectionTypeTCPHost {

	/**
	 * Just add all the services which this connection type has specific from the device.
	 */
	@Override
	protected void registerAdditionalServices(final IDevice device) {
		// Same call as the secure variant, so both TCP host types give the device identical UMG508
		// services.
		ServiceAdderUMG508.addDeviceServices(device);
	}

}
