/*
 * Returns localized texts for this package, each read from its NbBundle resource by key.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbususb;

import org.openide.util.NbBundle;

class Bundle
{
	static String Device_ComPort()
	{
		return NbBundle.getMessage(Bundle.class, "Device.ComPort");
	}

	static String ModbusRTU_CommPortNotSet()
	{
		return NbBundle.getMessage(Bundle.class, "ModbusRTU.CommPortNotSet");
	}

	private Bundle()
	{
	}
}
