/*
 * Secure TCP host connection type that mirrors the plain variant, handing each device to
 * ServiceAdderUMG604 for the same extra services.
 */
package de.telranix.pasw.device.hmg600.tcpip;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.hmg600.serviceadder.ServiceAdderUMG604;
import de.telranix.pasw.device.jasic.tcpipconnection.AbstractConnectionTypeTCPHostSecure;

public class ConnectionTypeTCPHostSecure extends AbstractConnectionTypeTCPHostSecure {

	/**
	 * Same registration as the plain connection type, so either transport gets identical device
	 * services.
	 */
	@Override
	protected void registerAdditionalServices(IDevice device) {
		ServiceAdderUMG604.addDeviceServices(device);		
	}

		

}
