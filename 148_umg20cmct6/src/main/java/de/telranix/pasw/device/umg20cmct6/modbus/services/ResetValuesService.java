/*
 * Reset service that passes the UMG20CM_CT6 device type to the shared base reset logic.
 */
package de.telranix.pasw.device.umg20cmct6.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg20cm.devicetype.DeviceType;
import de.telranix.pasw.device.umg20cm.modbus.servicesbase.BaseResetValuesService;

public class ResetValuesService extends BaseResetValuesService {

	public ResetValuesService(final IDevice device) {
		super (	device,
				DeviceType.UMG20CM_CT6);
	}

}
