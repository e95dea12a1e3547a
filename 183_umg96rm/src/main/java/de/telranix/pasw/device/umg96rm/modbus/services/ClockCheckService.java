/*
 * Reports the device clock by first reading the device version info to learn the fitted extension
 * module, then asking that module's helper for a time reader; a module without a reader counts as
 * having no clock.
 */
package de.telranix.pasw.device.umg96rm.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.status.api.IClockCheckService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.modules.ModuleInformation;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.ITimeReader;

import java.io.IOException;
import java.util.Optional;

public class ClockCheckService extends BaseService implements IClockCheckService {

	public ClockCheckService(IDevice device) {
		super(device);
	}

	@Override
	public Optional<Long> fetchDeviceTimeSecondsIfClockPresent() throws IOException {
		IModbusService modbusService = getDevice().getService(IModbusService.class);
		try {
			DeviceVersionInfo devVersInfo = new DeviceVersionInfo(getDevice());
			devVersInfo.readDeviceInfo();
			ModuleInformation moduleInfo = devVersInfo.getModuleInfo();
			// Without module info the base module is assumed.
			Modules extensionModule = moduleInfo == null ? Modules.MODULE_BASE : moduleInfo.getModule();
			ITimeReader timeReader = extensionModule.getModuleHelper().createTimeReader();
			if (timeReader == null) {
				return Optional.empty();
			}
			long deviceTime = timeReader.readDeviceTime(getDevice());
			return Optional.of(deviceTime);
		} finally {
			// Closed in finally so the Modbus connection is released on the empty, normal and
			// error paths.
			modbusService.closeService();
		}
	}

	@Override
	public long fetchDeviceTimeSeconds() throws IOException {
		// A device without a clock yields 0 here; the Optional variant tells that case apart.
		return fetchDeviceTimeSecondsIfClockPresent().orElse(0L);
	}

}
