/*
 * Base for formatters that turn optional device info into a display string. extractInfoMap is
 * empty when there is no device info or its value map is null.
 */
package de.telranix.pasw.device.umg96rm.modbus.services.systeminfo;

import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

public abstract class BaseFormatter implements Function<Optional<DeviceInfoIntern>, String> {

	@Override
	public abstract String apply(Optional<DeviceInfoIntern> deviceInfo);

	protected Optional<Map<ESystemInformation, Long>> extractInfoMap(Optional<DeviceInfoIntern> deviceInfo) {
		return deviceInfo.map(DeviceInfoIntern::getValuemap);
	}

}
