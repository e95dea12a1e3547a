package de.telranix.pasw.kpi.device.impl;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;

public class DevicetypeNamesConverter implements IDevicetypeNamesConverter {
	
	@Override
	public String getInternalName(){
		// We use one type, so we can return this type
		return TypeNameHelper.getInstance().getNameInternal();
	}
	
	// I have no device instance => always the same name?
	
	@Override
	public String getCSVName(){
		return TypeNameHelper.getInstance().getNameForCsvExport();
	}	
	
	@Override
	public String getUniqueTypeName() {
		// Same string as DeviceInformation.getUniqueName, so the converter's names match this
		// device.
		return DeviceInformation.getDeviceTypeName();
	}
}
