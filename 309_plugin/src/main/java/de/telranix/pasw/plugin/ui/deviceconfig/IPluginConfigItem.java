package de.telranix.pasw.plugin.ui.deviceconfig;

import de.telranix.pasw.device.configuration.IConfigurationItem;

import javax.swing.JComponent;

/**
 * This IConfigurationItem is used by a IDeviceConfigPlugin
 * to control a configuration item for a DeviceConfiguration.
 * <p>
 * It can contain other <code>IPluginConfigItem</code> as children
 * of this item.
 */
public interface IPluginConfigItem extends IConfigurationItem {

	/**
	 * Returns a <code>JComponent</code> to display this entry
	 * in the <code>ConfigurationWindow</code>
	 * @return A swing component
	 */
	public JComponent getComponent();

	/**
	 * Returns a displayable name for this item.
	 * This is used to create a tree view of the configuration.
	 * @return The displayable name for this entry
	 */
	public String getDisplayedName();

}
