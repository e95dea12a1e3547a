/*
 * Describes the 800-CT8-A as a sub-device of a UMG801 parent. It supplies the type, the parent
 * name, the configuration path and a module-id requirement. Description and node captions come
 * from the localized bundle. The child count is simply the number of module types passed in.
 */
package de.telranix.pasw.device.umg801_800ct8a;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.service.api.subdevicehandling.ISubDeviceDescriptionProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class SubDeviceDescriptor implements ISubDeviceDescriptionProvider {
    private static final String TYPE = "Telranix800-CT8-A";
    private static final String PARENT_DEVICE_NAME = "UMG801";
    public static final String DEVICE_NAME = "800-CT8-A";
    /**
     * Names the DeviceCreator class in instance-file form, and must equal TypeNameHelper's
     * PATH_CONFIGFILE.
     */
    private static final String BASE_MOD_PATH_CONF_FILE = "Devices/Modules/de-telranix-pasw-device-umg801_800ct8a-DeviceCreator.instance";
    @Override
    public String getDeviceType() {
        return TYPE;
    }

    @Override
    public boolean needsModuleId() {
        // True, so each instance gets a module id, which generateName uses in its caption.
        return true;
    }

    @Override
    public Collection<String> getParentDeviceNames() {
        return Collections.singletonList(PARENT_DEVICE_NAME);
    }

    @Override
    public String getDeviceName() {
        return DEVICE_NAME;
    }

    @Override
    public String getPathConfFile() {
        return BASE_MOD_PATH_CONF_FILE;
    }

    @Override
    public String getDeviceDescription() {
        return Bundle.Device_Default_Module_Device_Description();
    }

    @Override
    public String generateName(final int id) {
        // The int is boxed and passed as the single argument of the localized caption pattern.
        return Bundle.Device_Tree_Node_Caption(id);
    }

    @Override
    public int getChildElementNumber(final IDevice device, final List<IModuleInformation> moduleTypes) {
        // The device argument is ignored; for example, a list of three module types gives 3, and
        // an empty list gives 0.
        return moduleTypes.size();
    }

}
