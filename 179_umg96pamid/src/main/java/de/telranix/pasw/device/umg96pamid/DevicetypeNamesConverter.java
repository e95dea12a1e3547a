/*
 * Reports the names of this device type. The internal name and the CSV export name come from the
 * TypeNameHelper singleton, and the unique type name comes from DeviceInformation's static
 * accessor. The class keeps no state of its own.
 */
package de.telranix.pasw.device.umg96pamid;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;
import de.telranix.pasw.device.umg96pamid.deviceimpl.DeviceInformation;
import de.telranix.pasw.device.umg96pamid.deviceimpl.TypeNameHelper;

/*
 * Typnamenkonverter für UMG96PA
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
		return DeviceInformation.getUniqueNameStatic();
	}
}
