/*
 * Injects configuration items for a device with an RCM extension module, using MODULE_RCM unless a
 * subclass passes another module through the three-argument constructor. The hook adds nothing, so
 * every item comes from the base class, which picks the RCM peripheral config from the module's
 * RCM feature.
 */
package de.telranix.pasw.device.umg96pamid.configurationrcm;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg96pamid.configurationinjector.BaseConfigItemInjector;
import de.telranix.pasw.device.umg96pamid.moduletypes.DeviceModuleUMG96PAMid;

/**
 * config item injector for UMG96 Mid with RCM<br>
 * <br>
 * Defaults to {@link DeviceModuleUMG96PAMid#MODULE_RCM}; derivations may pass another device module.
 *
 */
public class ConfigInjectorRCM extends BaseConfigItemInjector {

    public ConfigInjectorRCM(final IDevice aDevice) {
        // null FW/HW info makes the base class fetch the firmware releases for the device
        this(aDevice, null, DeviceModuleUMG96PAMid.MODULE_RCM);
    }

    /**
     * @param aDeviceFWAndHWInfo may be <code>null</code>
     */
    public ConfigInjectorRCM(final IDevice aDevice, final IDeviceFWAndHWInfo aDeviceFWAndHWInfo) {
        this(aDevice, aDeviceFWAndHWInfo, DeviceModuleUMG96PAMid.MODULE_RCM);
    }

    public ConfigInjectorRCM(final IDevice aDevice, final IDeviceFWAndHWInfo aDeviceFWAndHWInfo, final IDeviceModule aDeviceModule) {
        super(aDevice, aDeviceFWAndHWInfo, aDeviceModule);
    }

    /**
     * no module-specific items; the RCM peripheral variant is chosen in the base class, not here
     */
    @Override
    protected void injectItemsDependingOnExtensionModule(final IConfiguration aConfig) {
        // nothing
    }
}
