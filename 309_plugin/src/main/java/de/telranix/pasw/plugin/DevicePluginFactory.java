/*
 * Plug-in factory offering one device support, which manageDevicePlugin registers under its name.
 */
package de.telranix.pasw.plugin;

public interface DevicePluginFactory extends PluginFactory
{

	IDeviceSupport getDeviceSupport();
}
