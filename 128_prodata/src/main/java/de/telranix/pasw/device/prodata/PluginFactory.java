/*
 * Plugs the PRODATA device into the plugin manager, with one object serving as both factory and
 * device support.
 */
package de.telranix.pasw.device.prodata;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.plugin.DevicePluginFactory;
import de.telranix.pasw.plugin.IDeviceSupport;
import de.telranix.pasw.plugin.PluginManager;

import org.openide.util.Lookup;

public class PluginFactory implements DevicePluginFactory, IDeviceSupport {

	@Override
	public IDeviceSupport getDeviceSupport() {
		// The factory is its own device-support object.
		return this;
	}

	@Override
	public String getPluginName() {
		return "PRODATA Plugin";
	}

	@Override
	public boolean managePlugin(PluginManager pluginManager) {
		return pluginManager.manageDevicePlugin(this);
	}

	@Override
	public IDevice createDevice() {
		// Each call builds a new device with an empty lookup.
		return new Device(Lookup.EMPTY);
	}

	@Override
	public IDeviceInformation getDeviceInformation() {
		// Device information comes from a static call, so no device is created first.
		return Device.getDeviceInformationStatic();
	}

	@Override
	public String getName() {
		return "TelranixPRODATA";
	}

	@Override
	public boolean isLicensed() {
		// No license check is made here; always true.
		return true;
	}
}
