/*
 * Sets up a device configuration that holds one ManualInputConfigItem, registered under its class,
 * and reports "maninputdevice" as the device type.
 */
package de.telranix.pasw.extdevice.maninputdevice.config;

import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfiguration;

public class Configuration extends BaseConfiguration {

    public Configuration() {
        super();
        addConfigurationItem(ManualInputConfigItem.class, new ManualInputConfigItem());
    }

    @Override
    protected String getDeviceType() {
        return "maninputdevice"; //NOI18N
    }

}
