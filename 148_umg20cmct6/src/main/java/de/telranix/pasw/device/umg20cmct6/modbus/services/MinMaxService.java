/*
 * Min/max service that plugs this device's min/max reader into the shared base service.
 */
package de.telranix.pasw.device.umg20cmct6.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg20cm.modbus.servicesbase.AbstractMinMaxService;
import de.telranix.pasw.device.umg20cm.modbus.servicesbase.minmax.AbstractMinMaxReader;
import de.telranix.pasw.device.umg20cmct6.modbus.services.minmax.MinMaxReader;

public class MinMaxService extends AbstractMinMaxService {
	public MinMaxService(IDevice device) {
		super(device);
	}

	/**
	 * A new reader bound to the device is returned on every call.
	 */
	@Override
	protected AbstractMinMaxReader getMinMaxReader() {
		return new MinMaxReader(getDevice());
	}
}
