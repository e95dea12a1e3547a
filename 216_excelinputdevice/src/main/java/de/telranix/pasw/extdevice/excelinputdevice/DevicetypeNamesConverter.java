/*
 * Supplies three names for this device type: the internal and CSV-export names come from the
 * TypeNameHelper singleton, and the unique type name comes from DeviceInformation.
 */
package de.telranix.pasw.extdevice.excelinputdevice;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;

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
		return DeviceInformation.getUniqueNameStatic();
	}
}
