/*
 * Answers the device system's name queries for this device type by delegating to the shared helper
 * singleton and to DeviceInformation.
 */
package de.telranix.pasw.device.procont.lmc008io;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;
import de.telranix.pasw.device.procont.lmc008io.deviceimpl.DeviceInformation;
import de.telranix.pasw.device.procont.lmc008io.deviceimpl.TypeNameHelper;

public class DevicetypeNamesConverter implements IDevicetypeNamesConverter {

	@Override
	public String getInternalName() {
		return TypeNameHelper.getInstance().getNameInternal();
	}

	@Override
	public String getCSVName() {
		return TypeNameHelper.getInstance().getNameForCsvExport();
	}

	@Override
	public String getUniqueTypeName() {
		// Same fixed type string that DeviceInformation.getUniqueName and getType return.
		return DeviceInformation.getUniqueNameStatic();
	}
}
