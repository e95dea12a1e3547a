/*
 * Sets up the configuration for the "excelinputdevice" device type, which holds a single
 * ExcelInputConfigItem registered under its own class as the lookup key.
 */
package de.telranix.pasw.extdevice.excelinputdevice.config;

import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfiguration;

public class Configuration extends BaseConfiguration
{
    public Configuration()
    {   
        super();
        addConfigurationItem(ExcelInputConfigItem.class, new ExcelInputConfigItem());
    }

    @Override
    protected String getDeviceType()
    {
        return "excelinputdevice";
    }

}
