/*
 * Picks the configuration item injector for the UMG96-PAMid from its decisive extension module. A
 * map is built from each known module constant to a supplier that creates the matching injector.
 * DeviceModuleTools resolves the module from the optional input, and only the supplier for that
 * module is run.
 */
package de.telranix.pasw.device.umg96pamid.moduleconfigsupport;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleCommon;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg96pamid.configurationrcm.ConfigInjectorRCM;
import de.telranix.pasw.device.umg96pamid.configurationrcmel.ConfigInjectorRCMEL;
import de.telranix.pasw.device.umg96pamid.configurationstandard.ConfigInjectorStandard;
import de.telranix.pasw.device.umg96pamid.moduleconfigsupportshared.AbstractModuleConfigSupport;
import de.telranix.pasw.device.umg96pamid.moduletypes.DeviceModuleUMG96PAMid;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

/**
 * Provides dialogs depending on the connected/preselected extension module
 */
public class ModuleConfigSupport extends AbstractModuleConfigSupport {
    @Override
    public Optional<IConfigItemInjector> getConfigItemInjector(
        final IDevice device, final IDeviceFWAndHWInfo devInfo, final Optional<IDeviceModule> moduleOpt) {
        // The map is rebuilt on every call so that its lambdas capture this call's device and
        // devInfo. devInfo is passed through unchanged and is null when reached via
        // getConfigItemInjectorForPreselectedModule.
        final Map<IDeviceModule, Supplier<IConfigItemInjector>> mapSupplier = new HashMap<>();

        mapSupplier.put(DeviceModuleCommon.MODULE_NONE, () -> new ConfigInjectorStandard(device, devInfo));
        mapSupplier.put(DeviceModuleUMG96PAMid.MODULE_RCM, () -> new ConfigInjectorRCM(device, devInfo));
        mapSupplier.put(DeviceModuleUMG96PAMid.MODULE_RCM_EL, () -> new ConfigInjectorRCMEL(device, devInfo));

        final IDeviceModule dm = DeviceModuleTools.retrieveDecisiveModule(moduleOpt);
        // A module with no entry in the map yields Optional.empty(). The suppliers mean only the
        // selected injector is ever constructed, never all three.
        return Optional.ofNullable(mapSupplier.get(dm)).map(Supplier::get);
    }
}
