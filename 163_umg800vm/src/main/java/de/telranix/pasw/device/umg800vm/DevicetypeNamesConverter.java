package de.telranix.pasw.device.umg800vm;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;

/**
 * Implementierung des IDevicetypeNamesConverter fuer dieses Modul.
 * 
 * Diese Klasse liefert verschiedene Namen des Geraetetyps.
 */
public class DevicetypeNamesConverter implements IDevicetypeNamesConverter {

	@Override
	public String getInternalName() {
		// Internal and CSV names come from TypeNameHelper, which is built with the configuration
		// file path of this module.
		return TypeNameHelper.getInstance().getNameInternal();
	}
	
	@Override 
	public String getCSVName() {
            return TypeNameHelper.getInstance().getNameForCsvExport();
	}

	@Override
	public String getUniqueTypeName() {
		// Same value as DeviceInformation.getUniqueName, so both report "800-VM".
		return DeviceInformation.getUniqueNameStatic();
	}

}
