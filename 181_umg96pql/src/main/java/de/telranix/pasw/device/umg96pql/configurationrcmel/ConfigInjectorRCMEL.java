/*
 * Reuses the RCM injector with the RCM EL module. The module goes to the parent's three-argument
 * constructor for the shared injection items. getDeviceModule is overridden, so the inherited
 * createPeripheralConfig also receives the EL module.
 */
package de.telranix.pasw.device.umg96pql.configurationrcmel;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg96pql.configurationrcm.ConfigInjectorRCM;
import de.telranix.pasw.device.umg96pql.moduletypes.DeviceModuleUMG96PQL;

import java.util.Optional;

/**
 * Concrete implementation class for items to be injected into a
 * configuration file
 */
public class ConfigInjectorRCMEL extends ConfigInjectorRCM {

    public ConfigInjectorRCMEL(IDevice dev) {
        // Without version info, null is passed on to the parent constructor.
        this(dev, null);
    }

    
    public ConfigInjectorRCMEL(IDevice dev, IDeviceFWAndHWInfo devInfo) {
        super(dev, devInfo, DeviceModuleUMG96PQL.MODULE_RCM_EL);
    }


    @Override
    protected Optional<IDeviceModule> getDeviceModule() {
        return Optional.of(DeviceModuleUMG96PQL.MODULE_RCM_EL);
    }
}
