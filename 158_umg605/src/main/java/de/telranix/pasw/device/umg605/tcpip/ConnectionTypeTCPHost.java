/*
 * Supplies the plain TCP/IP host connection type for the UMG605 by overriding the base class's
 * service registration hook.
 */
package de.telranix.pasw.device.umg605.tcpip;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.tcpipconnection.AbstractConnectionTypeTCPHost;
import de.telranix.pasw.device.umg605.serviceadder.ServiceAdderUMG605;

/**
 * Defines the TCP/IP connection for the UMG605.
 */
public class ConnectionTypeTCPHost extends AbstractConnectionTypeTCPHost {

	@Override
	protected void registerAdditionalServices(IDevice aDevice) {
		// Uses the same UMG605 service adder call as the secured connection type.
		ServiceAdderUMG605.addDeviceServices(aDevice);
	}

}
