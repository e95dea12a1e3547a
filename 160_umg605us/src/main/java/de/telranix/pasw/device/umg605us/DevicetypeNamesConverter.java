package de.telranix.pasw.device.umg605us;

import de.telranix.pasw.device.IDevicetypeNamesConverter;

/**
 * This class contains the methods to get the names of the respective devicetype.<br>
 * See the interface {@link IDevicetypeNamesConverter} for further information. <br>
 * CSV Name: "UMG605US"
 * 
 */
public class DevicetypeNamesConverter implements IDevicetypeNamesConverter {

	/*
	 * (non-Javadoc)
	 * @see de.telranix.pasw.device.IDevicetypeNamesConverter#getInternalName()
	 */
	@Override
	public String getInternalName() {
		// A separate literal, not derived from UNIQUENAME_UMG605US, so it keeps its own spelling
		// and case.
		return "JanitzaUMG605us";
	}

	/*
	 * (non-Javadoc)
	 * @see de.telranix.pasw.device.IDevicetypeNamesConverter#getCSVName()
	 */
	@Override
	public String getCSVName() {
		// The CSV name and the unique type name share DeviceInformation.UNIQUENAME_UMG605US, so
		// they always match getUniqueName().
		return DeviceInformation.UNIQUENAME_UMG605US;
	}

	/*
	 * (non-Javadoc)
	 * @see de.telranix.pasw.device.IDevicetypeNamesConverter#getUniqueTypeName()
	 */
	@Override
	public String getUniqueTypeName() {
		return DeviceInformation.UNIQUENAME_UMG605US;
	}
}
