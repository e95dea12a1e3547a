/*
 * Injects transformer settings for the variant without an extension module. When the configuration
 * has no transformer yet, the device lookup picks the variant. A low-power device gets a new
 * measurement group plus a transformer bound to it, and any other device gets a plain transformer.
 * Peripheral settings come from the standard PeripheralConfig, built with the no-module marker.
 */
package de.telranix.pasw.device.umg96pql.configurationstandard;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupConfiguration;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.configuration.measurementgroup.MeasurementGroupConfiguration;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.Transformer;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.lowpower.ILowPowerDevice;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleCommon;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg96pql.configuration.PeripheralConfig;
import de.telranix.pasw.device.umg96pql.configurationinjector.BaseConfigItemInjector;

import java.util.Optional;

/**
 * Concrete implementation class for items to be injected into a
 * configuration file
 * 
 */
public class ConfigInjectorStandard extends BaseConfigItemInjector {

    
    public ConfigInjectorStandard(IDevice dev) {
        this(dev, null);
    }
    
    
    public ConfigInjectorStandard(IDevice dev, IDeviceFWAndHWInfo devInfo) {
        super(dev, devInfo);
    }

    @Override
    protected void injectItemsDependingOnExtensionModule(IConfiguration cfg) {
        // items depending on variants like number on digital in, digital out, transformer etc.
        if (!cfg.hasConfigurationItem(ITransformer.class)) {
            // An existing transformer item is kept as is, and only a missing one triggers
            // injection. A low-power device is recognised by an ILowPowerDevice being present in
            // the device lookup.
            if (getDevice().getLookup().lookup(ILowPowerDevice.class) != null) {
                injectTransformerForLowPower(cfg);
            } else {
                injectConfigItem(cfg, ITransformer.class, new Transformer(getDevice()));
            }
        }
    }
    
    
    /**
     * The same measurement group instance is handed to the transformer and also injected as its
     * own item, so both items refer to one object. The group is injected before the transformer.
     */
    private void injectTransformerForLowPower(IConfiguration cfg) {
        IMeasurementGroupConfiguration mg = new MeasurementGroupConfiguration();
        Transformer trans = new Transformer(getDevice(), mg);
        injectConfigItem(cfg, IMeasurementGroupConfiguration.class, mg);
        injectConfigItem(cfg, ITransformer.class, trans);
    }

    @Override
    protected Optional<IDeviceModule> getDeviceModule() {
        return Optional.of(DeviceModuleCommon.MODULE_NONE);
    }


    @Override
    protected IPeripheralsConfig createPeripheralConfig() {
        return new PeripheralConfig(getDevice(), getDeviceModule(), getFirmwareRelease());
    }
}
