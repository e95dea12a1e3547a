/*
 * Exposes the device's internal, CSV-export and unique type names. The first two come from the
 * TypeNameHelper singleton, the last from DeviceInformation's static unique name.
 */
package de.telranix.pasw.device.umg801_800ct24lp;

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
