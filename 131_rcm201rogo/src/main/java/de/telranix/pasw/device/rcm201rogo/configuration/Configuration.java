/*
 * Assembles the device configuration from five items: serial port, identity, measuring range,
 * warning threshold and alarm. Each item is registered in the base configuration under its
 * interface type. Every item has its defaults set and, with the flag true as used here, is
 * initialized with them before it is injected.
 */
package de.telranix.pasw.device.rcm201rogo.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRcmAlarmConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRcmMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRcmWarningThresholdConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfiguration;
import de.telranix.pasw.device.rcm201rogo.configuration.serialport.SerialPortConfiguration;

public class Configuration extends BaseConfiguration {

    private final IDevice m_Device;

    /**
     * Initialize the {@link Configuration} and the {@link IConfigurationItem}s.
     */
    public Configuration(IDevice device) {
        m_Device = device;

        addConfigItem(ISerialPortConfiguration.class, new SerialPortConfiguration(), true);
        addConfigItem(IIdentity.class, new IdentityConfiguration(device), true);
        addConfigItem(IRcmMeasConfig.class, new RcmMeasRangeConfiguration(), true);
        addConfigItem(IRcmWarningThresholdConfig.class, new RcmWarningThresholdConfiguration(), true);
        addConfigItem(IRcmAlarmConfiguration.class, new RcmAlarmConfiguration(), true);
    }

    /**
     * Each item passed must implement IConfigItemDefaultSetter, otherwise the cast throws
     * ClassCastException. setDefaults runs even when initWithDefault is false; in that case only
     * the initWithDefaults call is skipped.
     */
    private void addConfigItem(Class<? extends IConfigurationItem> configClass, IConfigurationItem item, boolean initWithDefault) {
        ((IConfigItemDefaultSetter) item).setDefaults();
        if (initWithDefault) {
            item.initWithDefaults();
        }

        injectConfigurationItem(configClass, item);
    }

    @Override
    protected String getDeviceType() {
        // Fixed type identifier handed to the base configuration.
        return "RCM201ROGO";
    }
}
