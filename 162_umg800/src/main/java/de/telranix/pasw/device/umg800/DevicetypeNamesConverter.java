/*
 * Supplies this device type's names. The internal and CSV names come from the TypeNameHelper
 * singleton, and the unique name comes from DeviceInformation's static getter, so both classes
 * report the same value.
 */
package de.telranix.pasw.device.umg800;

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
