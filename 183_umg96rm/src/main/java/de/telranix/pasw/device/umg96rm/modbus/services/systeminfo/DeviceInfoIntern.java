/*
 * Pairs the raw values read from a device, keyed by ESystemInformation, with an optional set of
 * device options. The formatters read both. The map and the options are stored as given, not
 * copied.
 */
package de.telranix.pasw.device.umg96rm.modbus.services.systeminfo;

import de.telranix.pasw.device.umg96rm.servicesdeclaration.IDeviceOption;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class DeviceInfoIntern {

	private final Map<ESystemInformation, Long> m_Valuemap;
	/**
	 * HardwareReleaseFormatter treats an empty Optional as having no options to list.
	 */
	private final Optional<Set<IDeviceOption>> m_DeviceOption;

	public DeviceInfoIntern(Map<ESystemInformation, Long> valuemap, Optional<Set<IDeviceOption>> deviceOption) {
		super();
		m_Valuemap = valuemap;
		m_DeviceOption = deviceOption;
	}

	public Map<ESystemInformation, Long> getValuemap() {
		return m_Valuemap;
	}

	public Optional<Set<IDeviceOption>> getDeviceOption() {
		return m_DeviceOption;
	}

}
