/*
 * Assembles the device's configuration by registering eight items in the constructor, each through
 * a factory that supplies both its registration class and the item itself. Before registration,
 * any item that also implements IConfigItemDefaultSetter gets its defaults applied, and the
 * reported device type is a fixed string.
 */
package de.telranix.pasw.device.umg96s2.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.ionames.InputMapperConfigItem;

/**
 * Implementation of configuration container class UMG 96 S2 creates the configuration.
 *
 *
 */
public class Configuration extends BaseConfiguration {

    /**
     * Creates an instance of Configuration for UMG 96 S2 with the real device.
     *
     * @param device
     */
    public Configuration(final IDevice device) {
        // Items are registered in the order of these calls; IdentConfig and InputMapperConfigItem
        // are the only ones that receive the device.
        addConfigItem(new IdentConfig(device));
        addConfigItem(new Transformer());
        addConfigItem(new AveragingTimesConfiguration());
        addConfigItem(new PeripheralConfig());
        addConfigItem(new DisplayConfigurationUMG96S2());
        addConfigItem(new SerialPortConfigurationUMG96S2());
        addConfigItem(new SimplePasswordConfig());
        addConfigItem(new InputMapperConfigItem(device));
    }

    /**
     * Indicates the configured device type.
     *
     * @return "UMG96-S2"
     */
    @Override
    protected String getDeviceType() {
        return "UMG96-S2";
    }

    private void addConfigItem(final Class<? extends IConfigurationItem> configClass,
            final IConfigurationItem config) {
        // Defaults are set before addConfigurationItem, so the stored item already holds its
        // default values; items without the setter interface are registered unchanged.
        if (config instanceof IConfigItemDefaultSetter) {
            ((IConfigItemDefaultSetter)config).setDefaults();
        }
        addConfigurationItem(configClass, config);
    }

    private void addConfigItem(final IConfigItemFactory<? extends IConfigurationItem> factory) {
        addConfigItem(factory.getConfigClass(), factory.getItem());
    }
}
