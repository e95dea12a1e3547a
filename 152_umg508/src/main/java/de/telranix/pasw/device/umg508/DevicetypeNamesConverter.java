/*
 * Supplies the type's internal and CSV names. The unique type name is taken from
 * DeviceInformation, so it matches getUniqueName.
 */
package de.telranix.pasw.device.umg508;

import de.telranix.pasw.device.IDevicetypeNamesConverter;

public class DevicetypeNamesConverter
implements IDevicetypeNamesConverter
{
	@Override
	public String getInternalName()
	{
		return ("JanitzaUMG508");
	}

	@Override
	public String getCSVName()
	{
		return ("UMG508");
	}

	@Override
	public String getUniqueTypeName()
	{
		return (DeviceInformation.UNIQUENAME_UMG508);
	}
}
