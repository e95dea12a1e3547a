/*
 * Holds the fixed list of the four UMG 804 module ports, in order 1 to 4, which
 * ModulePortSelection decodes IDs against and validates with.
 */
package de.telranix.pasw.device.umg804.moduleport;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;

import java.util.List;

/**
 * Contains a list of all permissible SmartPorts.
 *
 */
public final class DeviceModulePortList {

    /**
     * Built once when the class loads; Guava's ImmutableList rejects any change, so every caller
     * shares this same list.
     */
    private static final List<IDeviceModule> MODULES_SELECTABLE = ImmutableList
            .<IDeviceModule>builder()
            .add(DeviceModulePort.MODULE_PORT_1)
            .add(DeviceModulePort.MODULE_PORT_2)
            .add(DeviceModulePort.MODULE_PORT_3)
            .add(DeviceModulePort.MODULE_PORT_4)
            .build();

    private DeviceModulePortList() {
    }

    /**
     * @return returns all permissible SmartPorts.
     */
    public static List<IDeviceModule> getModuleSelectables() {
        return MODULES_SELECTABLE;
    }
}
