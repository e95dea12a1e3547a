package de.telranix.pasw.device.umg96pamid.moduleconfigsupportshared;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleCommon;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;

import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * Abstract class to provide dialogs depending on the connected/preselected extension module
 *
 *
 */
public abstract class AbstractModuleConfigSupport {

    /**
     * Connection type is used for the selection of what module to display {@link #getPreselectedModule(IDevice)}
     */
    public Optional<IConfigItemInjector> getConfigItemInjectorForPreselectedModule(IDevice device) {
        // No connected device exists on this path, so the choice rests on the connection type
        // alone.
        final Optional<IDeviceModule> moduleSelectedInConnType = getPreselectedModule(device);
        // devInfo is passed as null, so every implementation must accept a null devInfo.
        return getConfigItemInjector(device, null, moduleSelectedInConnType);
    }

    /**
     * devInfo is null when reached through getConfigItemInjectorForPreselectedModule.
     */
    protected abstract Optional<IConfigItemInjector> getConfigItemInjector(
        final IDevice device, final IDeviceFWAndHWInfo devInfo, final Optional<IDeviceModule> moduleOpt);

    /**
     * Get the module type selected in connection type (usually corresponds to the module type actually connected)
     * A possibility for "Automatic" makes this decision ambiguous.
     */
    private Optional<IDeviceModule> getPreselectedModule(final IDevice device) {
        return DeviceModuleTools.getModuleSelection(device.getConnectionType());
    }

    /*** Connected device is given: report a discrepancy and use the module of the connected device */
    public Optional<IConfigItemInjector> getConfigItemInjector(final IDevice device, final IDeviceFWAndHWInfo devInfo) {
        // Pre-selected module (may be an informative "Automatic" instead of the actual connected module type)
        final Optional<IDeviceModule> modulePreselected = getPreselectedModule(device);
        // devInfo must not be null here; it is dereferenced without a check.
        final Optional<IDeviceModule> moduleActual = devInfo.getDeviceModule();

        // No warning if the preselection is AUTOMATIC, which is expected to differ, or if both
        // sides are equal, including both empty.
        if (!isAnyModuleMatching(modulePreselected) && !Objects.equals(moduleActual, modulePreselected)) {
            Logger.getLogger(AbstractModuleConfigSupport.class.getName()).log(
                Level.WARNING, String.format("Discrepancy between preselected module type (%s) and actual module type (%s)",
                    getIDStringFor(modulePreselected), getIDStringFor(moduleActual)));
        }

        // prefer the actual connected (i.e. configured) device module.
        return getConfigItemInjector(device, devInfo, moduleActual);
    }

    /**
     * An empty preselection yields false, never null, so unboxing in the condition cannot fail.
     */
    private static Boolean isAnyModuleMatching(final Optional<IDeviceModule> modulePreselected) {
        return modulePreselected.map(DeviceModuleCommon.AUTOMATIC::equals).orElse(false);
    }

    /**
     * An empty module gives null, which String.format prints as "null" in the warning.
     */
    private static String getIDStringFor(final Optional<IDeviceModule> moduleType) {
        return moduleType.map(IDeviceModule::getIDString).orElse(null);
    }
}
