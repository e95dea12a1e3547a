/*
 * Gives the device-off event configuration a localized display name; all other behaviour comes
 * from the superclass and subclasses.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDeviceOffEventConfig;

public abstract class BaseDeviceOffEventConfig extends AbstractConfigurationItem implements IDeviceOffEventConfig {

	public String getDisplayName() {
		return Bundle.DeviceOffEventRecord_Title();
	}

}
