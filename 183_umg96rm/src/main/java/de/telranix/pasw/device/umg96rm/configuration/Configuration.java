/*
 * Device configuration that registers four configuration items, each under its interface type.
 * Each item gets its defaults before it is registered, and then every registered item is
 * initialised with those defaults. loadConfig and saveConfig walk the registered items and hand
 * each one, together with the task, to the supplied loader or saver.
 */
package de.telranix.pasw.device.umg96rm.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig2;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPhaseMappingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfiguration;
import de.telranix.pasw.device.umg96rm.configuration.declarations.IConfigLoader;
import de.telranix.pasw.device.umg96rm.configuration.declarations.IConfigSaver;
import de.telranix.pasw.device.umg96rmbase.configuration.AverageTimesConfiguration;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.device.umg96rmbase.configuration.MeasCircuitConfig;
import de.telranix.pasw.device.umg96rmbase.configuration.NominalFrequency;
import de.telranix.pasw.device.umg96rmbase.configuration.PhaseMappingConfiguration;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;

public class Configuration extends BaseConfiguration {


    public Configuration(IDevice device) {
        addConfigItem(IMeasCircuitConfig2.class, new MeasCircuitConfig());
        addConfigItem(IPhaseMappingConfiguration.class, new PhaseMappingConfiguration());
        addConfigItem(INominalFrequency.class, new NominalFrequency());
        addConfigItem(IAverageTimesConfiguration.class, new AverageTimesConfiguration());

        //initialise every registered item with its defaults
        for (Class<? extends IConfigurationItem> itemClass : getConfigurationItems()) {
            IConfigurationItem item = getConfigurationItem(itemClass);
            // This runs after addConfigItem has already called setDefaults, so initWithDefaults
            // works from the defaults set there.
            item.initWithDefaults();
        }

    }

    /**
     * The IConfigUMG96RM check comes first, so an item that implements both interfaces gets only
     * that setDefaults call. An item that implements neither is registered without defaults.
     */
    private void addConfigItem(Class<? extends IConfigurationItem> configClass, IConfigurationItem item) {
        //set the defaults of the item before registering it
        if (item instanceof IConfigUMG96RM) {
            ((IConfigUMG96RM) item).setDefaults();
        } else if (item instanceof IConfigItemDefaultSetter) {
            ((IConfigItemDefaultSetter) item).setDefaults();
        }

        addConfigurationItem(configClass, item);
    }

    /**
     * A fixed type identifier for this device family.
     */
    protected String getDeviceType() {
        return "UMG96RM";
    }

    /**
     * Items are loaded in the order getConfigurationItems returns them. An IOException from any
     * item ends the loop, so the items after it stay unloaded.
     */
    public void loadConfig(IConfigLoader configLoader, Task task) throws IOException {
        for (Class<? extends IConfigurationItem> itemClass : getConfigurationItems()) {
            IConfigurationItem item = getConfigurationItem(itemClass);
            configLoader.loadConfigItem(item, task);
        }
    }

    /**
     * Saves in the same order as loadConfig, and a failing item likewise stops the items after it
     * from being saved.
     */
    public void saveConfig(IConfigSaver configSaver, Task task) throws IOException {
        for (Class<? extends IConfigurationItem> itemClass : getConfigurationItems()) {
            IConfigurationItem item = getConfigurationItem(itemClass);
            configSaver.saveConfigItem(item, task);
        }
    }

}
