/*
 * Formats the extended device type code as the matching module's unique device type string,
 * returned as a single shared instance.
 */
package de.telranix.pasw.device.umg96rm.modbus.services.systeminfo;

import de.telranix.pasw.device.umg96rm.Modules;

import java.util.Optional;

public class ExtendedDeviceTypeFormatter extends BaseFormatter {

	private static final ExtendedDeviceTypeFormatter INSTANCE = new ExtendedDeviceTypeFormatter();

	private ExtendedDeviceTypeFormatter() {
		super();
	}

	public static ExtendedDeviceTypeFormatter getInstance() {
		return INSTANCE;
	}

	@Override
	public String apply(Optional<DeviceInfoIntern> deviceInfo) {
		// Returns "UMG96RM" whenever the info, its ExtendedDeviceType entry, or the matching
		// module is missing.
		return extractInfoMap(deviceInfo).map(infoMap -> infoMap.get(ESystemInformation.ExtendedDeviceType)).map(moduleId -> Modules.findModule(moduleId.intValue())).map(Modules::getDeviceTypeUnique)
				.orElse("UMG96RM");
	}

}
