package de.telranix.pasw.device.umg96pamid.moduletypes;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg96pamid.extensionmodulesupport.IDeviceExtensionModuleTypesInfo;

import java.util.List;

/**
 *
 * Dispatcher for device module types supported by the device.
 *
 */
public class DeviceModuleTypesInfo extends BaseDeviceModuleTypesInfo {
    /** Global single instance */
    private static final IDeviceExtensionModuleTypesInfo INSTANCE = new DeviceModuleTypesInfo();

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private DeviceModuleTypesInfo() {}

    public static IDeviceExtensionModuleTypesInfo getInstance() {
        return INSTANCE;
    }

    /**
     * @return List of supported Device Module Types
     */
    @Override
    public List<IDeviceModule> getSupportedModuleTypes() {
        // This includes AUTOMATIC and MODULE_NONE, so "supported" equals the full selectable list.
        return DeviceModuleListUMG96PAMid.getModuleSelectables();
    }
}
