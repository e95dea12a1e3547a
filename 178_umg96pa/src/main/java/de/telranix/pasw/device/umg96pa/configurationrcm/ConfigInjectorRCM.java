/*
 * Config item injector for the RCM extension module. It adds the common items of the base
 * injector. In the module-dependent step it first lets a ConfigItemInjectionShared add its items,
 * then adds the peripherals config and the value adjustment, creating a PeripheralConfigRCM when
 * no peripherals config exists yet.
 */
package de.telranix.pasw.device.umg96pa.configurationrcm;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.configiiteminjection.ConfigItemInjectionShared;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg96pa.configuration.PeripheralConfigRCM;
import de.telranix.pasw.device.umg96pa.configurationinjector.BaseConfigItemInjector;
import de.telranix.pasw.device.umg96pa.moduletypes.DeviceModuleUMG96PA;

import java.util.Optional;

public class ConfigInjectorRCM extends BaseConfigItemInjector {

    private final ConfigItemInjectionShared m_InjectionShared;

    public ConfigInjectorRCM(IDevice device) {
        // With no device info, the base class reads the firmware release from the device itself.
        this(device, null, DeviceModuleUMG96PA.MODULE_RCM);
    }

    public ConfigInjectorRCM(IDevice device, IDeviceFWAndHWInfo deviceInfo) {
        this(device, deviceInfo, DeviceModuleUMG96PA.MODULE_RCM);
    }

    public ConfigInjectorRCM(IDevice device, IDeviceFWAndHWInfo deviceInfo, IDeviceModule deviceModule) {
        super(device, deviceInfo);
        // The module given here reaches only the shared injector; getDeviceModule reports
        // MODULE_RCM whatever is passed.
        m_InjectionShared = new ConfigItemInjectionShared(device, deviceInfo, Optional.of(deviceModule));
    }

    @Override
    protected void injectItemsDependingOnExtensionModule(IConfiguration config) {
        m_InjectionShared.injectItems(config);
        injectPeripheralsConfigAndValueAdjust(config);
    }

    @Override
    protected Optional<IDeviceModule> getDeviceModule() {
        return Optional.of(DeviceModuleUMG96PA.MODULE_RCM);
    }

    @Override
    protected IPeripheralsConfig createPeripheralConfig() {
        // Built from the same device, module and firmware release the base class uses, so the
        // value adjustment injected right after is paired with this config.
        return new PeripheralConfigRCM(getDevice(), getDeviceModule(), getFirmwareRelease());
    }
}
