/*
 * Plain TCP host connection type for the UMG 512, which adds the device's own services to the
 * inherited connection through the registerAdditionalServices hook.
 */
package de.telranix.pasw.device.umg512.tcpip;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.tcpipconnection.AbstractConnectionTypeTCPHost;
import de.telranix.pasw.device.umg512.serviceadder.ServiceAdderUMG512;

/**
 * ConnectionType für das UMG 512
 *
 */
public class ConnectionType extends AbstractConnectionTypeTCPHost {

	@Override
	protected void registerAdditionalServices(IDevice device) {
		// The shared ServiceAdderUMG512 call gives this and the secure connection type the same
		// services.
		ServiceAdderUMG512.addDeviceServices(device);
	}

}
