package de.telranix.pasw.device.umg96pamid.configurationrcmel;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg96pamid.configurationrcm.ConfigInjectorRCM;
import de.telranix.pasw.device.umg96pamid.moduletypes.DeviceModuleUMG96PAMid;

/**
 * config item injector for UMG96 Mid with the {@link DeviceModuleUMG96PAMid#MODULE_RCM_EL} extension module<br>
 *
 */
public class ConfigInjectorRCMEL extends ConfigInjectorRCM {

    public ConfigInjectorRCMEL(final IDevice aDevice) {
        // Same injection as RCM, but every module-dependent choice, such as the peripheral config
        // type and value maps, follows MODULE_RCM_EL.
        super(aDevice, null, DeviceModuleUMG96PAMid.MODULE_RCM_EL);
    }

    /**
     * @param aDeviceFWAndHWInfo may be <code>null</code>
     */
    public ConfigInjectorRCMEL(final IDevice aDevice, final IDeviceFWAndHWInfo aDeviceFWAndHWInfo) {
        // Null device info is allowed; the releases are then fetched from the device.
        super(aDevice, aDeviceFWAndHWInfo, DeviceModuleUMG96PAMid.MODULE_RCM_EL);
    }
}
