/*
 * Serves as the UMG507 plugin factory and, by implementing IDeviceSupport too, as its own device
 * support: registration passes itself to the plugin manager, and each createDevice call builds a
 * new Device.
 */
package de.telranix.pasw.device.umg507;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.plugin.DevicePluginFactory;
import de.telranix.pasw.plugin.IDeviceSupport;
import de.telranix.pasw.plugin.PluginManager;

/**
 * DevicePluginFactory for a UMG507
 * 
 */
public class PluginFactory implements DevicePluginFactory, IDeviceSupport {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IDeviceSupport getDeviceSupport() {
		// The same instance serves both roles, so no separate support object is kept.
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getPluginName() {
		return "UMG507 Plugin";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean managePlugin(PluginManager manager) {
		return manager.manageDevicePlugin(this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IDevice createDevice() {
		// Nothing is cached, so every call yields a separate instance.
		return new Device();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IDeviceInformation getDeviceInformation() {
		return Device.getDeviceInformationStatic();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getName() {
		return "JanitzaUMG507";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isLicensed() {
		return true;
	}

}
