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
		final String legacyName = TypeNameHelper.getInstance().getNameInternal();
		return legacyName;
	}
	
	@Override 
	public String getCSVName() {
            final String legacyName = TypeNameHelper.getInstance().getNameForCsvExport();
            return legacyName;
	}

	@Override
	public String getUniqueTypeName() {
		// Same value as DeviceInformation.getUniqueName, so both report "800-VM".
		final String legacyName = DeviceInformation.getUniqueNameStatic();
		return legacyName;
	}

}
