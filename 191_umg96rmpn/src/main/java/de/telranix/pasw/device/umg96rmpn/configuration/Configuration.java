/*
 * Assembles the full configuration of a UMG96RM-PN. The constructor registers fourteen
 * configuration items under their interface keys, and each item gets its defaults before it is
 * registered. loadConfig and saveConfig walk the registered items and forward the Modbus service,
 * the shared buffer and the task only to items that implement IConfigUMG96RM. Every other item is
 * left alone during device transfer.
 */
package de.telranix.pasw.device.umg96rmpn.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInOutConfig2;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInputNameMapperConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig2;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrentRated;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPhaseMappingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISimplePassword;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.ionames.InputMapperConfigItem;
import de.telranix.pasw.device.umg96rmbase.configuration.AverageTimesConfiguration;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.device.umg96rmbase.configuration.MeasCircuitConfig;
import de.telranix.pasw.device.umg96rmbase.configuration.NominalCurrentRated;
import de.telranix.pasw.device.umg96rmbase.configuration.NominalFrequency;
import de.telranix.pasw.device.umg96rmbase.configuration.PhaseMappingConfiguration;
import de.telranix.pasw.device.umg96rmbase.configuration.SimplePasswordConfig;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

public class Configuration extends BaseConfiguration {

    /**
     * Same toggle key that Device uses to gate its deco trait.
     */
    private static final String TOGGLE_OPEN_DECO = "pasw-feature-deco-open-umg96rm";

    protected static boolean isDecoEnabled() {
        // Boolean.parseBoolean is true only for "true" in any letter case; an unset property falls
        // back to "false".
        return Boolean.parseBoolean(System.getProperty(TOGGLE_OPEN_DECO, "false"));
    }

    public Configuration(IDevice device) {
        addConfigItem(ITransformer.class, new TransformerUMG96RMPN());
        addConfigItem(IIdentity.class, new Identity(device));
        addConfigItem(IMeasCircuitConfig2.class, new MeasCircuitConfig());
        addConfigItem(IPhaseMappingConfiguration.class, new PhaseMappingConfiguration());
        addConfigItem(INominalCurrentRated.class, new NominalCurrentRated());
        addConfigItem(INominalFrequency.class, new NominalFrequency());
        // The comparator item is the only one given value types resolved from the device, so it
        // sees only the value types that device provides.
        addConfigItem(IComparatorConfiguration_SubComparators.class, new ComparatorConfigUMG96RMPN(ValueMapsHelper.resolveValueTypes(device)));
        addConfigItem(IAverageTimesConfiguration.class, new AverageTimesConfiguration());
        addConfigItem(ISimplePassword.class, new SimplePasswordConfig());
        addConfigItem(IDisplayConfiguration.class, new DisplayConfigUMG96RMPN());
        addConfigItem(IIPConfiguration.class, new IPConfiguration());
        addConfigItem(IValueAdjustment.class, new ValueAdjustmentUMG96RMPN());
        addConfigItem(IInOutConfig2.class, new InOutConfigUMG96RMPN());
        addConfigItem(IInputNameMapperConfig.class, new InputMapperConfigItem(device));
    }

    private void addConfigItem(Class<? extends IConfigurationItem> configClass, IConfigurationItem item) {
        // IConfigUMG96RM is checked first, so an item that implements both interfaces gets
        // setDefaults only once, through this branch.
        if (item instanceof IConfigUMG96RM) {
            ((IConfigUMG96RM) item).setDefaults();
        } else if (item instanceof IConfigItemDefaultSetter) {
            ((IConfigItemDefaultSetter) item).setDefaults();
        }
        // Registered only after its defaults are set, so no item is ever visible without defaults.
        addConfigurationItem(configClass, item);
    }

    @Override
    protected String getDeviceType() {
        return "UMG96RM-PN";
    }

    /**
     * All items share one input buffer, so each item must set the buffer's position and limit
     * itself; the comparator item clears it before reading. An IOException from one item stops the
     * loop, and later items are not loaded.
     */
    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task task) throws IOException {
        for (Class<? extends IConfigurationItem> configItemClass : getConfigurationItems()) {
            IConfigurationItem configItem = getConfigurationItem(configItemClass);
            if (configItem instanceof IConfigUMG96RM) {
                ((IConfigUMG96RM) configItem).loadConfig(modbusService, inbuffer, task);
            }
        }
    }

    /**
     * Same pattern as loadConfig, with one output buffer shared by all items. A failing item stops
     * the loop before later items are sent.
     */
    public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, Task task) throws IOException {
        for (Class<? extends IConfigurationItem> configItemClass : getConfigurationItems()) {
            IConfigurationItem configItem = getConfigurationItem(configItemClass);
            if (configItem instanceof IConfigUMG96RM) {
                ((IConfigUMG96RM) configItem).saveConfig(device, modbusService, outbuffer, task);
            }
        }
    }

}
