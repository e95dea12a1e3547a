/*
 * Returns the localized texts for the host and device-address labels used on the Modbus Ethernet
 * connection display.
 */
package de.telranix.pasw.device.umg507.modbus.modbusethernet;

import org.openide.util.NbBundle;

class Bundle
{
	static String Device_DeviceAdress()
	{
		return NbBundle.getMessage(Bundle.class, "Device.DeviceAdress");
	}

	static String Device_Host()
	{
		return NbBundle.getMessage(Bundle.class, "Device.Host");
	}

	private void Bundle()
	{
	}
}
