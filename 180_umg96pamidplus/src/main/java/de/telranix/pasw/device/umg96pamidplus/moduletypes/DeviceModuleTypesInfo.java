/*
 * A singleton that reports the device's supported module types as exactly the user-selectable
 * list, so the two cannot drift apart.
 */
package de.telranix.pasw.device.umg96pamidplus.moduletypes;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg96pamid.extensionmodulesupport.IDeviceExtensionModuleTypesInfo;
import de.telranix.pasw.device.umg96pamid.moduletypes.BaseDeviceModuleTypesInfo;

import java.util.List;

public class DeviceModuleTypesInfo extends BaseDeviceModuleTypesInfo {

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final IDeviceExtensionModuleTypesInfo INSTANCE = new DeviceModuleTypesInfo();

    private DeviceModuleTypesInfo() {
    }

    public static IDeviceExtensionModuleTypesInfo getInstance() {
        return INSTANCE;
    }

    @Override
    public List<IDeviceModule> getSupportedModuleTypes() {
        return DeviceModuleListUMG96PAMid.getModuleSelectables();
    }
}
