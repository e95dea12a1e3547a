/*
 * Supplies fixed type names: one internal name, and "UMG103" for both the CSV name and the unique
 * type name.
 */
package de.telranix.pasw.device.umg103;

import de.telranix.pasw.device.IDevicetypeNamesConverter;

public class DevicetypeNamesConverter implements IDevicetypeNamesConverter {

	@Override
	public String getInternalName() {
		return "JanitzaUMG103";
	}

	@Override
	public String getCSVName() {
		return "UMG103";
	}

	@Override
	public String getUniqueTypeName() {
		return "UMG103";
	}
}
