/*
 * Picks the configuration injector that matches the module fitted to the device: no module gives
 * the standard injector, and the RCM and RCM EL modules each get their own. The map holds
 * suppliers, so only the injector that is chosen gets built.
 */
package de.telranix.pasw.device.umg96pamidplus.moduleconfigsupport;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleCommon;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg96pamid.moduleconfigsupportshared.AbstractModuleConfigSupport;
import de.telranix.pasw.device.umg96pamidplus.configurationrcm.ConfigInjectorRCM;
import de.telranix.pasw.device.umg96pamidplus.configurationrcmel.ConfigInjectorRCMEL;
import de.telranix.pasw.device.umg96pamidplus.configurationstandard.ConfigInjectorStandard;
import de.telranix.pasw.device.umg96pamidplus.moduletypes.DeviceModuleUMG96PAMidPlus;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

public class ModuleConfigSupport extends AbstractModuleConfigSupport {

    @Override
    protected Optional<IConfigItemInjector> getConfigItemInjector(IDevice device, IDeviceFWAndHWInfo deviceInfo, Optional<IDeviceModule> moduleOpt) {
        // Built fresh on every call because the suppliers capture this call's device and version
        // info.
        Map<IDeviceModule, Supplier<IConfigItemInjector>> map = new HashMap<>();
        map.put(DeviceModuleCommon.MODULE_NONE, () -> new ConfigInjectorStandard(device, deviceInfo));

        map.put(DeviceModuleUMG96PAMidPlus.MODULE_RCM, () -> new ConfigInjectorRCM(device, deviceInfo));
        map.put(DeviceModuleUMG96PAMidPlus.MODULE_RCM_EL, () -> new ConfigInjectorRCMEL(device, deviceInfo));

        // A decisive module with no entry in the map yields an empty Optional instead of an
        // injector.
        return Optional.ofNullable(map.get(DeviceModuleTools.retrieveDecisiveModule(moduleOpt)))
                .map(Supplier::get);
    }

}
