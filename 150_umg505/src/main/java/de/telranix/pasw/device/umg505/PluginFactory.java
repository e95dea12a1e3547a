/*
 * Entry point through which the plugin manager reaches the device support; one object serves as
 * both plugin factory and device support. managePlugin hands this instance to the manager, which
 * can then create Device objects and read the device information without building one.
 */
package de.telranix.pasw.device.umg505;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.plugin.DevicePluginFactory;
import de.telranix.pasw.plugin.IDeviceSupport;
import de.telranix.pasw.plugin.PluginManager;

/**
 * Plugin Factory for the UMG505
 */

public class  PluginFactory implements DevicePluginFactory, IDeviceSupport
{
	/**
	 * @see de.telranix.pasw.plugin.DevicePluginFactory#getDeviceSupport()
	 */
	public IDeviceSupport getDeviceSupport()
	{
		// Returns itself because the class also implements IDeviceSupport.
		return this;
	}

	/**
	 * @see de.telranix.pasw.plugin.PluginFactory #getPluginName()
	 */
	@Override
	public String getPluginName()
	{
		return "UMG505 Plugin";
	}

	/**
	 * @see de.telranix.pasw.plugin.PluginFactory #managePlugin(de.telranix.pasw.plugin.PluginManager)
	 */
	@Override
	public boolean managePlugin(PluginManager pluginManager)
	{
		// The result is whatever the manager reports after taking this factory.
		return pluginManager.manageDevicePlugin(this);
	}

	/**
	 * @see de.telranix.pasw.plugin.IDeviceSupport #createDevice()
	 */
	public IDevice createDevice()
	{
		return new Device();
	}

	/**
	 * @see de.telranix.pasw.plugin.IDeviceSupport #getDeviceInformation()
	 */
	public IDeviceInformation getDeviceInformation()
	{
		// Uses the static accessor, so the information needs no Device and is the same object
		// every Device returns.
		return Device.getDeviceInformationStatic();
	}

	/**
	 * @see DevicePluginFactory#getName()
	 */
	public String getName()
	{
		return "JanitzaUMG505";
	}

	@Override
	public boolean isLicensed()
	{
		// Always true; no licence condition is checked.
		return true;
	}

}
