package de.telranix.pasw.device.counterecs3;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;

/**
 * Provides the internal, csv and unique type names of this device.
 */
public class DevicetypeNamesConverter implements IDevicetypeNamesConverter {

	@Override
	public String getInternalName() {
		// Internal and CSV names come from the config file read by TypeNameHelper. The unique name
		// comes from the DeviceInformation constant.
		return TypeNameHelper.getInstance().getNameInternal();
	}

	@Override
	public String getCSVName() {
		return TypeNameHelper.getInstance().getNameForCsvExport();
	}

	@Override
	public String getUniqueTypeName() {
		return DeviceInformation.getStaticUniqueName();
	}

}
