/*
 * Secure TCP host connection type for the UMG 512, which adds exactly the same device services as
 * the plain ConnectionType through the registerAdditionalServices hook.
 */
package de.telranix.pasw.device.umg512.tcpip;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.tcpipconnection.AbstractConnectionTypeTCPHostSecure;
import de.telranix.pasw.device.umg512.serviceadder.ServiceAdderUMG512;

/**
 * Implementierung des sicheren ConnectionTypes für das UMG512
 * 
 */
public class ConnectionTypeSecure extends AbstractConnectionTypeTCPHostSecure {
	
	@Override
	protected void registerAdditionalServices(IDevice device) {
		// Using the same adder as the plain type means service changes apply to both connection
		// variants.
		ServiceAdderUMG512.addDeviceServices(device);
	}

}
