/*
 * Secure counterpart of the plain TCP host connection type; its registration hook adds the same
 * UMG605 device services, so both variants give devices identical services.
 */
package de.telranix.pasw.device.umg605.tcpip;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.tcpipconnection.AbstractConnectionTypeTCPHostSecure;
import de.telranix.pasw.device.umg605.serviceadder.ServiceAdderUMG605;

public class ConnectionTypeSecure extends AbstractConnectionTypeTCPHostSecure
{
	@Override
	protected void registerAdditionalServices(IDevice device_p)
	{
		ServiceAdderUMG605.addDeviceServices(device_p);
	}
}
