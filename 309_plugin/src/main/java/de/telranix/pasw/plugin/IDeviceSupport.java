package de.telranix.pasw.plugin;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceInformation;

public interface IDeviceSupport
{

	IDeviceInformation getDeviceInformation();

	IDevice createDevice();

	/**
	 * Get the name of this IDeviceSupport instance. Must be unique on all
	 * plug-ins! If an visible name is needed use IDeviceInformation
	 * .getDisplayName() instead!
	 */
	String getName();

	boolean isLicensed();
}
