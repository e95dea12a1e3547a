package de.telranix.pasw.device.umg103plusbase.devicemodule;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;

import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Finds the module of a module code read from the device in the module list of a device type. The
 * list starts with {@link DeviceModuleCommon#AUTOMATIC}, which has no code, followed by the modules
 * in code order: code 0 is the entry after AUTOMATIC ({@link DeviceModuleCommon#MODULE_NONE}).
 */
public class DeviceModuleSelectables implements IExtensionModuleSupplier {

    private final List<IDeviceModule> m_Modules;

    public DeviceModuleSelectables(List<IDeviceModule> modules) {
        m_Modules = modules;
    }

    @Override
    public Optional<IDeviceModule> getByInteger(int value) {
        if (value >= 0 && value < m_Modules.size() - 1) {
            return Optional.of(m_Modules.get(value + 1));
        }
        Logger.getLogger(DeviceModuleSelectables.class.getName()).log(Level.WARNING, String.format("illegal module code : %d", value));
        return Optional.empty();
    }
}
