/*
 * Values service that binds the shared Modbus values logic to this device's value map and bit
 * value map singletons.
 */
package de.telranix.pasw.device.umg20cmct6.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg20cm.modbus.servicesbase.BaseModbusValuesService;
import de.telranix.pasw.device.umg20cmct6.valuemaps.BitValueMapUMG20CMCT6;
import de.telranix.pasw.device.umg20cmct6.valuemaps.ValueMapUMG20CMCT6;

public class ModbusValuesService extends BaseModbusValuesService {

	public ModbusValuesService(final IDevice device) {
		super(	device,
				ValueMapUMG20CMCT6.getInstance(),
				BitValueMapUMG20CMCT6.getInstance());
	}

}
