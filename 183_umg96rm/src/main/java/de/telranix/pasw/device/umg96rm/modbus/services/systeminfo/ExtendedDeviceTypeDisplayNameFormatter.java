/*
 * Formats the extended device type code as the display name of the matching module, returned as a
 * single shared instance.
 */
package de.telranix.pasw.device.umg96rm.modbus.services.systeminfo;

import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.deviceimpl.DeviceInformation;

import java.util.Optional;

public class ExtendedDeviceTypeDisplayNameFormatter extends BaseFormatter {

	private static final ExtendedDeviceTypeDisplayNameFormatter INSTANCE = new ExtendedDeviceTypeDisplayNameFormatter();

	private ExtendedDeviceTypeDisplayNameFormatter() {
		super();
	}

	public static ExtendedDeviceTypeDisplayNameFormatter getInstance() {
		return INSTANCE;
	}

	@Override
	public String apply(Optional<DeviceInfoIntern> deviceInfo) {
		// Falls back to the DeviceInformation display name when there is no info, no
		// ExtendedDeviceType entry, or no module found for the code. The long code is narrowed
		// with intValue before the lookup.
		return extractInfoMap(deviceInfo).map(infoMap -> infoMap.get(ESystemInformation.ExtendedDeviceType)).map(moduleId -> Modules.findModule(moduleId.intValue()))
				.map(Modules::getDeviceTypeDisplayName).orElse(DeviceInformation.getInstance().getDisplayName());
	}

}
