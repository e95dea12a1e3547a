/*
 * Supplies three fixed names for this device type: an internal name, a name for CSV data and a
 * unique type name. The CSV name and the unique name hold the same string, which also equals
 * DeviceInformation.UNIQUENAME_UMG605.
 */
package de.telranix.pasw.device.umg605;

import de.telranix.pasw.device.IDevicetypeNamesConverter;

public class DevicetypeNamesConverter implements IDevicetypeNamesConverter
{
	
	private final static String NAME_INTERNAL = "JanitzaUMG605";
	private final static String NAME_CSV = "UMG605";
	private final static String NAME_UNIQUE = "UMG605";

	@Override
	public String getInternalName()
	{
		return NAME_INTERNAL;
	}

	@Override
	public String getCSVName()
	{
		return NAME_CSV;
	}

	@Override
	public String getUniqueTypeName()
	{
		return NAME_UNIQUE;
	}
	
}
