/*
 * Supplies the three UMG103Plus type names: the internal name and the CSV export name come from
 * the TypeNameHelper singleton, and the unique type name comes from a static DeviceInformation
 * method.
 */
package de.telranix.pasw.device.umg103plus;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;
import de.telranix.pasw.device.umg103plus.deviceimpl.DeviceInformation;
import de.telranix.pasw.device.umg103plus.deviceimpl.TypeNameHelper;

/**
 * Implements the {@link IDevicetypeNamesConverter} for UMG103Plus.
 */
public class DevicetypeNamesConverter implements IDevicetypeNamesConverter
{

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
