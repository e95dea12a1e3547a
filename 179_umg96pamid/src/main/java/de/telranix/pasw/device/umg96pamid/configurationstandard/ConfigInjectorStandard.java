/*
 * Injects configuration items for a device without extension module, always passing
 * DeviceModuleCommon.MODULE_NONE; its empty hook leaves all items to the base class.
 */
package de.telranix.pasw.device.umg96pamid.configurationstandard;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleCommon;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg96pamid.configurationinjector.BaseConfigItemInjector;

/**
 * config item injector for UMG96 Mid devices without extension module<br>
 *
 */
public class ConfigInjectorStandard extends BaseConfigItemInjector {

    public ConfigInjectorStandard(final IDevice aDevice) {
        // null FW/HW info makes the base class fetch the firmware releases for the device
        super(aDevice, null, DeviceModuleCommon.MODULE_NONE);
    }

    /**
     * @param aDeviceFWAndHWInfo may be <code>null</code>
     */
    public ConfigInjectorStandard(final IDevice aDevice, final IDeviceFWAndHWInfo aDeviceFWAndHWInfo) {
        super(aDevice, aDeviceFWAndHWInfo, DeviceModuleCommon.MODULE_NONE);
    }

    /**
     * empty, so the injection relies only on the shared and base-class items
     */
    @Override
    protected void injectItemsDependingOnExtensionModule(final IConfiguration aConfig) {
        // nothing for standard
    }
}
