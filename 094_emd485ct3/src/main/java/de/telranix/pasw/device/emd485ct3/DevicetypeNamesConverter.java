/*
 * Reports the three names of this device type by delegation: the internal and CSV names come from
 * the TypeNameHelper singleton, and the unique name from DeviceInformation's static constant.
 */
package de.telranix.pasw.device.emd485ct3;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;
import de.telranix.pasw.device.emd485ct3.deviceimpl.DeviceInformation;
import de.telranix.pasw.device.emd485ct3.deviceimpl.TypeNameHelper;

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
