/*
 * Plugin entry point for the UMG510: the factory hands itself to the plugin manager as the device
 * support object, creates new Device objects on request, and reports the shared static device
 * information without needing a device instance. It always reports itself as licensed.
 */
package de.telranix.pasw.device.umg510;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.plugin.DevicePluginFactory;
import de.telranix.pasw.plugin.IDeviceSupport;
import de.telranix.pasw.plugin.PluginManager;

public class PluginFactory implements DevicePluginFactory, IDeviceSupport
{
	
	@Override
	public IDeviceSupport getDeviceSupport()
	{
		return this;
	}

	@Override
	public String getPluginName()
	{
		return "UMG510 Plugin";
	}

	@Override
	public boolean managePlugin(PluginManager pluginManager)
	{
		return pluginManager.manageDevicePlugin(this);
	}
	
	@Override
	public IDevice createDevice()
	{
		return new Device();
	}

	@Override
	public IDeviceInformation getDeviceInformation()
	{
		return Device.getDeviceInformationStatic();
	}

	@Override
	public String getName()
	{
		return "JanitzaUMG510";
	}

	@Override
	public boolean isLicensed()
	{
		return true;
	}

}
