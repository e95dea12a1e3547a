/*
 * Builds an HTML fragment for the hardware release. It holds the release number, then the device
 * type line for the module number, then one line per device option. A single shared instance is
 * used.
 */
package de.telranix.pasw.device.umg96rm.modbus.services.systeminfo;

import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IDeviceOption;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public final class HardwareReleaseFormatter extends BaseFormatter {

	/**
	 * The output is meant for an HTML-capable display, so lines are separated by break tags, not
	 * newlines.
	 */
	private static final String HTML_LINEBREAK = "<br>";

	private static final HardwareReleaseFormatter INSTANCE = new HardwareReleaseFormatter();

	private HardwareReleaseFormatter() {
		super();
	}

	public static HardwareReleaseFormatter getInstance() {
		return INSTANCE;
	}

	@Override
	public String apply(Optional<DeviceInfoIntern> deviceInfo) {
		Optional<Map<ESystemInformation, Long>> deviceInfoMap = extractInfoMap(deviceInfo);
		// Flattens the nested Optional, so missing info and missing options both become an empty
		// Optional.
		Optional<Set<IDeviceOption>> deviceOptions = deviceInfo.map(DeviceInfoIntern::getDeviceOption).orElse(Optional.empty());
		// "-" is returned when there is no hardware release. Module number and options are only
		// appended when a release exists.
		return deviceInfoMap.map(infoMap -> infoMap.get(ESystemInformation.HardwareRelease)).map(Long::intValue).map(hwrelease -> createHWInfo(deviceInfoMap, hwrelease, deviceOptions)).orElse("-");
	}

	private String createHWInfo(Optional<Map<ESystemInformation, Long>> deviceInfoMap, int hwrelease, Optional<Set<IDeviceOption>> deviceOptions) {
		Integer modulenum = deviceInfoMap.map(infoMap -> infoMap.get(ESystemInformation.ModuleNum)).map(Long::intValue).orElse(null);
		// For example, release 3, display name X and options A and B give "3<br>label :
		// X<br>A<br>B".
		StringBuilder resultTemp = new StringBuilder(String.format("%d", Integer.valueOf(hwrelease)));
		addDeviceTypeName(resultTemp, modulenum);
		addDeviceOptions(resultTemp, deviceOptions);
		return resultTemp.toString();
	}

	private void addDeviceOptions(StringBuilder resultTemp, Optional<Set<IDeviceOption>> deviceOptions) {
		// A present but empty option set still appends one trailing break, followed by an empty
		// string.
		if (deviceOptions.isPresent()) {
			String optionString = deviceOptions.get().stream().map(IDeviceOption::getDisplayName).collect(Collectors.joining(HTML_LINEBREAK));
			resultTemp.append(HTML_LINEBREAK);
			resultTemp.append(optionString);
		}
	}

	private void addDeviceTypeName(StringBuilder resultTemp, Integer modulenum) {
		Modules mainModule = Modules.findModule(modulenum);
		String displayName = mainModule.getDisplayName();
		// The device type line is added only when the module's display name is non-blank.
		if (displayName != null && !displayName.trim().isEmpty()) {
			resultTemp.append(HTML_LINEBREAK);
			resultTemp.append(String.format("%s : %s", Bundle.Device_UMG96RM_DeviceType(), displayName));
		}
	}

}
