package de.telranix.pasw.device.umg96pql.configurationrcm;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.configiiteminjection.ConfigItemInjectionShared;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg96pql.configuration.PeripheralConfigRCM;
import de.telranix.pasw.device.umg96pql.configurationinjector.BaseConfigItemInjector;
import de.telranix.pasw.device.umg96pql.moduletypes.DeviceModuleUMG96PQL;

import java.util.Optional;

/**
 * Concrete implementation class for items to be injected into a
 * configuration file
 * 
 * Composition is used for the shared injection items.
 */
public class ConfigInjectorRCM extends BaseConfigItemInjector {
    private final ConfigItemInjectionShared m_InjectionShared;
    
    
    public ConfigInjectorRCM(IDevice dev) {
        // Passes null device info on to the base class and to the shared injection unchanged.
        this(dev, null);
    }
    
    
    public ConfigInjectorRCM(IDevice dev, IDeviceFWAndHWInfo devInfo) {
        this(dev, devInfo, DeviceModuleUMG96PQL.MODULE_RCM);
    }


    /**
     * Variant mainly for sub implementations
     *
     * @param dev device
     * @param devInfo device info
     * @param mod extension module
     */
    public ConfigInjectorRCM(IDevice dev, IDeviceFWAndHWInfo devInfo, IDeviceModule mod) {
        super(dev, devInfo);
        // Optional.of throws on null, so mod must not be null. The shared items use mod, while
        // getDeviceModule() and the peripheral config do not, so a subclass passing another module
        // must also override getDeviceModule().
        m_InjectionShared = new ConfigItemInjectionShared(dev, devInfo, Optional.of(mod));
    }

    @Override
    protected void injectItemsDependingOnExtensionModule(IConfiguration cfg) {
        // items depending on variants like number on digital in, digital out, transformer etc.
        m_InjectionShared.injectItems(cfg);
    }

    @Override
    protected Optional<IDeviceModule> getDeviceModule() {
        return Optional.of(DeviceModuleUMG96PQL.MODULE_RCM);
    }
    
    @Override
    protected IPeripheralsConfig createPeripheralConfig() {
        // Reads getDeviceModule(), so a subclass override also changes the module this config
        // gets.
        return new PeripheralConfigRCM(getDevice(), getDeviceModule(), getFirmwareRelease());
    }
}
