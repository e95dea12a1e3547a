package de.telranix.pasw.plugin.ui.deviceconfig;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.configuration.IConfiguration;

/**
 * Adds pages to the Device Configuration window. It is asked once per device and configuration for
 * an item. The item ties this plugin to that configuration, which is updated when the user changes
 * settings in the tab.
 */
public interface IDeviceConfigPlugin {

	/**
	 * This method is called to convert the given
	 * DeviceConfigurationLoader configuration into a configuration item
	 * for this plugin. The configuration item will be used to between the
	 * plugin and the DeviceConfiguration tab during a given configuration.
	 * <p>
	 * The configuration loaded by the DeviceConfigurationLoader gets
	 * updated when the user changes a setting in the tab.
	 * <p>
	 * If this Plugin wants to influence the loading process of the
	 * configuration it has to do it with the plugins of the {@link DeviceConfigurationLoader}.<br>
	 * Via a {@link DeviceInformation} the plugin has access to all
	 * {@link DeviceInformation} about a device, to know which plugins run
	 * on all devices the {@link #de.telranix.pasw.plugin.communication.ICommunicationPlugin}.
	 *
	 * @param deviceInformation
	 * @param deviceConfigurationLoader
	 * @return A plugin configuration item to encapsulate results from the DeviceConfiguration tab.
	 */
	public IPluginConfigItem getConfigurationItem(DeviceInformation deviceInformation, IConfiguration deviceConfigurationLoader);

}
