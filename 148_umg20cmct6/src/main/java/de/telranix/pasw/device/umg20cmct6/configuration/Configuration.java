/*
 * Assembles the device configuration from five items, each registered under the interface it is
 * looked up by: time set, predefined transformer, current monitor, sum channel and recording
 * configuration. Items that implement IConfigUMG20CM get their defaults applied before they are
 * registered. Loading and saving walk the registered items in the order getConfigurationItems
 * returns them. Each item is handed to the given loader or saver, which does the actual device
 * input and output.
 */
package de.telranix.pasw.device.umg20cmct6.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.ICurrentMonitorConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPredefinedTransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISingleTimeBaseRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISumChannelConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfiguration;
import de.telranix.pasw.device.umg20cm.configuration.RecordConfiguration;
import de.telranix.pasw.device.umg20cm.configuration.SumChannelConfig;
import de.telranix.pasw.device.umg20cm.configuration.TimeSetConfiguration;
import de.telranix.pasw.device.umg20cm.configuration.declarations.ConfigSaveState;
import de.telranix.pasw.device.umg20cm.configuration.declarations.IConfigLoader;
import de.telranix.pasw.device.umg20cm.configuration.declarations.IConfigSaver;
import de.telranix.pasw.device.umg20cm.configuration.declarations.IConfigUMG20CM;
import de.telranix.pasw.device.umg20cm.configuration.declarations.ILoadableConfig;
import de.telranix.pasw.device.umg20cm.devicetype.DeviceType;
import de.telranix.pasw.device.umg20cm.devicetypedeclaration.IDeviceType;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;

/**
 * The configuration for the UMG 20CM-CT6 device.
 * 
 */
public class Configuration extends BaseConfiguration implements ILoadableConfig {

	/**
	 * Field initializers run right after super() returns, so this value is already set when the
	 * constructor passes it to the item constructors below.
	 */
	private final IDeviceType m_DeviceType = DeviceType.UMG20CM_CT6;

	public Configuration(IDevice device) {
		super();

		IConfigurationItem configItem = new TimeSetConfiguration(device);
		addConfigItem(ITimeSetConfiguration.class, configItem);

		configItem = new TransformerConfig(m_DeviceType);
		addConfigItem(IPredefinedTransformer.class, configItem);

		configItem = new CurrentMonitorConfig(m_DeviceType);
		addConfigItem(ICurrentMonitorConfig.class, configItem);

		configItem = new SumChannelConfig(m_DeviceType);
		addConfigItem(ISumChannelConfig.class, configItem);

		configItem = new RecordConfiguration();
		addConfigItem(ISingleTimeBaseRecordingConfiguration.class, configItem);
	}

	private void addConfigItem(
		Class<? extends IConfigurationItem> itemClass,
		IConfigurationItem configItem) {
		// Defaults are applied before registration, so such an item never appears in the
		// configuration without them; other items are registered as constructed.
		if (configItem instanceof IConfigUMG20CM) {
			((IConfigUMG20CM) configItem).setDefaults();
		}
		addConfigurationItem(itemClass, configItem);
	}

	@Override
	protected String getDeviceType() {
		return "20CM-CT6";
	}

	@Override
	public void loadConfig(IConfigLoader configLoader, Task task) throws IOException {
		// An IOException from any item ends the loop, so the items after it are not loaded.
		for (Class<? extends IConfigurationItem> itemClass : getConfigurationItems()) {
			IConfigurationItem item = getConfigurationItem(itemClass);
			configLoader.loadConfigItem(item, task);
		}
	}

	@Override
	public void saveConfig(
		IDevice device,
		IConfigSaver configSaver,
		Task task,
		ConfigSaveState configSaveState) throws IOException {
		// As with loading, an IOException from one item stops the loop and the remaining items are
		// not saved.
		for (Class<? extends IConfigurationItem> itemClass : getConfigurationItems()) {
			IConfigurationItem item = getConfigurationItem(itemClass);
			configSaver.saveConfigItem(item, task, configSaveState);
		}
	}
}
