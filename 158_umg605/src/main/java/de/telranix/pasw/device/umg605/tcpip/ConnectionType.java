/*
 * Plain TCP host connection type whose one override hands each device it is given to the UMG605
 * service adder.
 */
package de.telranix.pasw.device.umg605.tcpip;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.tcpipconnection.AbstractConnectionTypeTCPHost;
import de.telranix.pasw.device.umg605.serviceadder.ServiceAdderUMG605;

public class ConnectionType extends AbstractConnectionTypeTCPHost
{
	@Override
	protected void registerAdditionalServices(IDevice device_p)
	{
		ServiceAdderUMG605.addDeviceServices(device_p);
	}
}
