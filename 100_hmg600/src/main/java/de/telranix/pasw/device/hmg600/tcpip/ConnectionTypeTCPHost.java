/*
 * Plain TCP host connection type for this device module, whose only added behaviour is registering
 * extra services on each device it is handed.
 */
package de.telranix.pasw.device.hmg600.tcpip;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.hmg600.serviceadder.ServiceAdderUMG604;
import de.telranix.pasw.device.jasic.tcpipconnection.AbstractConnectionTypeTCPHost;

public class ConnectionTypeTCPHost extends AbstractConnectionTypeTCPHost {



	/**
	 * Overrides the base-class hook so ServiceAdderUMG604 adds its device services.
	 */
	@Override
	protected void registerAdditionalServices(IDevice device) {
		ServiceAdderUMG604.addDeviceServices(device);
	}

}
