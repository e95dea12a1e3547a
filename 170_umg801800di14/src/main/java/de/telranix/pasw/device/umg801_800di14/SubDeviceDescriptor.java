/*
 * Registers the 800-DI14 as a sub-device that can sit only under a UMG801 parent. It supplies the
 * type, names, config path and localized texts used when building the device tree. The parent and
 * its module list are ignored, so exactly one child is reported for every parent.
 */
package de.telranix.pasw.device.umg801_800di14;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.service.api.subdevicehandling.ISubDeviceDescriptionProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class SubDeviceDescriptor implements ISubDeviceDescriptionProvider {

    private static final int NUMBER_OF_DEVICES = 1;
    /**
     * The same type string as DeviceInformation.DEVICE_TYPE.
     */
    private static final String TYPE = "Telranix800-DI14";
    private static final String PARENT_DEVICE_NAME = "UMG801";
    private static final String DEVICE_NAME = "800-DI14";
    /**
     * The same path that TypeNameHelper passes to its base class.
     */
    private static final String BASE_MOD_PATH_CONF_FILE = "Devices/Modules/de-telranix-pasw-device-umg801_800di14-DeviceCreator.instance";

    @Override
    public String getDeviceType() {
        return TYPE;
    }

    @Override
    public boolean needsModuleId() {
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
        return Bundle.Device_Default_Module_DI14_Description();
    }

    @Override
    public String generateName(final int index) {
        // The int is boxed and inserted into the localized caption; for example, index 2 fills the
        // caption's placeholder with 2.
        return Bundle.Device_Tree_Node_Caption(index);
    }

    @Override
    public int getChildElementNumber(final IDevice parent, final List<IModuleInformation> moduleTypes) {
        return NUMBER_OF_DEVICES;
    }
}
