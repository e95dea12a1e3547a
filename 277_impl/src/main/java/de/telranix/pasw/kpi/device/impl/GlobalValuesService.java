/*
 * Provides the device's global user values as a service by delegating to the IDeviceValueService
 * registered on the same device; it keeps no values of its own.
 */
package de.telranix.pasw.kpi.device.impl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;

import java.util.List;

public class GlobalValuesService extends BaseService implements IGlobalValuesService {
	
	public GlobalValuesService(IDevice device) {
		super(device);
	}
	
	@Override
	public List<IUserValue> getGlobalValues() {
		// The service lookup is used directly, so the device must provide IDeviceValueService.
		return getDevice().getService(IDeviceValueService.class).getGlobalValues();
	}
}
