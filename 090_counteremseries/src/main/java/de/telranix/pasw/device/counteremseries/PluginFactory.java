/*
 * Registers this meter plugin with the plugin manager and creates devices for it, acting as its
 * own device support.
 */
package de.telranix.pasw.device.counteremseries;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.plugin.DevicePluginFactory;
import de.telranix.pasw.plugin.IDeviceSupport;
import de.telranix.pasw.plugin.PluginManager;

import org.openide.util.Lookup;

/**
 * Der PluginFactory für das CounterEM
 */
public class PluginFactory
    implements DevicePluginFactory, IDeviceSupport
{
	public PluginFactory()
	{
	}

	@Override
	public IDeviceSupport getDeviceSupport()
	{
		// Returns itself, since the class implements both interfaces.
		return this;
	}

	@Override
	public String getPluginName()
	{
		return "Counter EM-Series Plugin";
	}

	@Override
	public boolean managePlugin(final PluginManager pPluginManager)
	{
		return pPluginManager.manageDevicePlugin(this);
	}

	@Override
	public IDevice createDevice()
	{
		// Each call gives a new Device with an empty Lookup; all of them share one
		// DeviceInformation.
		return new Device(Lookup.EMPTY);
	}

	@Override
	public IDeviceInformation getDeviceInformation()
	{
		return Device.getDeviceInformationStatic();
	}

	@Override
	public String getName()
	{
		return "TelranixEM35";
	}

	@Override
	public boolean isLicensed()
	{
		return true;
	}
}
