/*
 * Assembles the UMG20CM device configuration from its parts. The constructor creates time set,
 * serial port, transformer, current monitor, sum channel and recording items and registers each in
 * the base class under its interface type. Items that support it get their defaults first.
 * loadConfig and saveConfig then walk the registered item types and hand each item, with the
 * shared task, to the given loader or saver, so all item I/O goes through those two collaborators.
 */
package de.telranix.pasw.device.umg20cm.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.ICurrentMonitorConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPredefinedTransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISingleTimeBaseRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISumChannelConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfiguration;
import de.telranix.pasw.device.umg20cm.configuration.declarations.ConfigSaveState;
import de.telranix.pasw.device.umg20cm.configuration.declarations.IConfigLoader;
import de.telranix.pasw.device.umg20cm.configuration.declarations.IConfigSaver;
import de.telranix.pasw.device.umg20cm.configuration.declarations.IConfigUMG20CM;
import de.telranix.pasw.device.umg20cm.configuration.declarations.ILoadableConfig;
import de.telranix.pasw.device.umg20cm.devicetype.DeviceType;
import de.telranix.pasw.device.umg20cm.devicetypedeclaration.IDeviceType;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;

public class Configuration extends BaseConfiguration implements ILoadableConfig {

    /**
     * Field initializers run before the constructor body, so this is already set when it is passed
     * to the transformer, current monitor and sum channel items below.
     */
    private final IDeviceType m_DeviceType = DeviceType.UMG20CM;

    /**
     * Only the time set item receives the device itself, three items receive the fixed device
     * type, and the serial port and recording items receive neither.
     */
    public Configuration(IDevice device) {
        // Create the timeset object
        final TimeSetConfiguration timesetconfig = new TimeSetConfiguration(device);
        addConfigItem(ITimeSetConfiguration.class, timesetconfig);

        // Create the serial port object
        final SerialPortConfiguration serialportconfig = new SerialPortConfiguration();
        addConfigItem(ISerialPortConfiguration.class, serialportconfig);

        final TransformerConfig transformerConfig = new TransformerConfig(m_DeviceType);
        addConfigItem(IPredefinedTransformer.class, transformerConfig);

        final CurrentMonitorConfig currentMonitorConfig = new CurrentMonitorConfig(m_DeviceType);
        addConfigItem(ICurrentMonitorConfig.class, currentMonitorConfig);

        // Create the sumchannel object.
        final SumChannelConfig sumChannelConfig = new SumChannelConfig(m_DeviceType);
        addConfigItem(ISumChannelConfig.class, sumChannelConfig);

        // Create the record configuration object
        addConfigItem(ISingleTimeBaseRecordingConfiguration.class, new RecordConfiguration());
    }

    /**
     * Defaults are applied before registration, so any item implementing IConfigUMG20CM, such as
     * CurrentMonitorConfig, holds its default values before anything is loaded into it; other
     * items are registered unchanged.
     */
    private void addConfigItem(Class<? extends IConfigurationItem> itemClass, IConfigurationItem configItem) {
        if (configItem instanceof IConfigUMG20CM) {
            ((IConfigUMG20CM) configItem).setDefaults();
        }
        addConfigurationItem(itemClass, configItem);
    }

    /**
     * Get the device type.
     *
     * @return the device type as string
     */
    protected String getDeviceType() {
        // Returns a fixed literal, independent of the m_DeviceType field.
        return "UMG20CM";
    }

    /**
     * Loads the configuration.
     *
     * @param configLoader the config loader
     * @param task the task
     * @throws java.io.IOException any thrown IOException
     */
    @Override
    public void loadConfig(IConfigLoader configLoader, Task task) throws IOException {
        // Loads item by item; an IOException from the loader ends the loop and propagates, so
        // items visited earlier keep their loaded values while later ones keep what they held
        // before.
        for (Class<? extends IConfigurationItem> itemClass : getConfigurationItems()) {
            IConfigurationItem item = getConfigurationItem(itemClass);
            configLoader.loadConfigItem(item, task);
        }
    }

    @Override
    public void saveConfig(IDevice device, IConfigSaver configSaver, Task task, ConfigSaveState configSaveState) throws IOException {
        // Saves the same way, passing the same save state to every item; an IOException stops the
        // remaining saves.
        for (Class<? extends IConfigurationItem> itemClass : getConfigurationItems()) {
            IConfigurationItem item = getConfigurationItem(itemClass);
            configSaver.saveConfigItem(item, task, configSaveState);
        }
    }
}
