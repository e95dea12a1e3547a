package de.telranix.pasw.device.umg804.moduleport;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.ExtensionModuleFeature;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;

/**
 * An enumeration of all module ports (SmartPort) available on the UMG 804
 */
public enum DeviceModulePort implements IDeviceModule, IElementContentDisplayer {
    /**
     * Representing the module 1 (SmartPort1)
     */
    MODULE_PORT_1(1),
    /**
     * Representing the module 2 (SmartPort2)
     */
    MODULE_PORT_2(2),
    /**
     * Representing the module 3 (SmartPort3)
     */
    MODULE_PORT_3(3),
    /**
     * Representing the module 4 (SmartPort4)
     */
    MODULE_PORT_4(4);
    /**
     * The port number from 1 to 4, used for the display text and the template file name.
     */
    private final int m_PortId;

    private DeviceModulePort(int portId) {
        this.m_PortId = portId;
    }

    /**
     * No SmartPort reports any extension feature.
     */
    public boolean supportsFeature(ExtensionModuleFeature feature) {
        return false;
    }

    @Override
    public String getIDString() {
        // Built from the constant name, not the number, e.g. "RJ45-port.MODULE_PORT_2"; renaming a
        // constant changes the ID stored in connection strings.
        return String.format("RJ45-port.%s", name());
    }

    @Override
    public String getDisplayString() {
        return Bundle.Device_UMG804_ModulePort(m_PortId);
    }

    public String getTemplateFileName() {
        // For example, MODULE_PORT_3 gives "UMG804_Port_3.xml".
        return String.format("UMG804_Port_%d.xml", m_PortId);
    }

    public boolean hasExtension() {
        return false;
    }

}
