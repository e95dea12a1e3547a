/*
 * Base for device-off event configuration that supplies only its display name from the resource
 * bundle.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.device.configuration.IDeviceOffEventConfig;

public abstract class BaseDeviceOffEventConfig extends AbstractConfigurationItem implements IDeviceOffEventConfig {

    /**
     * @see IDeviceOffEventConfig#getDisplayName() 
     */
    @Override
    public String getDisplayName() {
        return Bundle.DeviceOffEventRecord_Title();
    }

}
