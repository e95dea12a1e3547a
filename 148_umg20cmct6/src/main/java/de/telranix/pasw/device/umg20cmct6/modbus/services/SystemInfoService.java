/*
 * System-info service that calls the shared base with a false flag.
 */
package de.telranix.pasw.device.umg20cmct6.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg20cm.modbus.servicesbase.BaseSystemInfoService;

public class SystemInfoService extends BaseSystemInfoService {

	public SystemInfoService(IDevice device) {
		super(device, false);
	}

}
