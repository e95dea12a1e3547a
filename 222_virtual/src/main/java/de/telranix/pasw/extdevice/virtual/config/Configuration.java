/*
 * Configuration for the "virtual" device type that starts out holding one VirtualValuesConfigItem,
 * registered under its own class so the static load and save helpers can look it up.
 */
package de.telranix.pasw.extdevice.virtual.config;

import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfiguration;

public class Configuration extends BaseConfiguration {

    public Configuration() {
        final VirtualValuesConfigItem configItem = new VirtualValuesConfigItem();
        addConfigurationItem(VirtualValuesConfigItem.class, configItem);
    }

    @Override
    protected String getDeviceType() {
        return "virtual";
    }
}
