/*
 * Supplies the three device type names by delegation: the internal and CSV export names come from
 * the TypeNameHelper singleton, and the unique type name comes from a static method of
 * DeviceInformationUMG20CMCT6, so the converter holds no state of its own.
 */
package de.telranix.pasw.device.umg20cmct6;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;
import de.telranix.pasw.device.umg20cmct6.deviceimpl.DeviceInformationUMG20CMCT6;

/**
 * Implementation of the interface {@link IDevicetypeNamesConverter} for the UMG 20CM-CT6 device type.
 * 
 */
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
		return DeviceInformationUMG20CMCT6.getUniqueNameStatic();
	}
}
