/*
 * Returns the localized texts for the COM-port and device-address labels used on the Modbus RTU
 * connection display.
 */
package de.telranix.pasw.device.umg507.modbus.modbusrtu;

import org.openide.util.NbBundle;

class Bundle
{
	static String Device_ComPort()
	{
		return NbBundle.getMessage(Bundle.class, "Device.ComPort");
	}

	static String Device_DeviceAdress()
	{
		return NbBundle.getMessage(Bundle.class, "Device.DeviceAdress");
	}

	private void Bundle()
	{
	}
}
