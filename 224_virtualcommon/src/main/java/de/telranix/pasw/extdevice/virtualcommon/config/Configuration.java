/*
 * Configuration of the device type "virtual" that holds exactly one VirtualValuesConfigItem,
 * registered under its own class as the key.
 */
package de.telranix.pasw.extdevice.virtualcommon.config;

import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfiguration;

/**
 * Configuration class wrapper.
 *
 *
 */
public class Configuration extends BaseConfiguration
{
    @Override
    protected String getDeviceType()
    {
        return "virtual";
    }

    /**
     * Construct a new configuration holder.
     */
    public Configuration()
    {
        // VirtualValuesConfigItem.load and save look the item up by this class key.
        addConfigurationItem( VirtualValuesConfigItem.class, new VirtualValuesConfigItem() );
    }
}
