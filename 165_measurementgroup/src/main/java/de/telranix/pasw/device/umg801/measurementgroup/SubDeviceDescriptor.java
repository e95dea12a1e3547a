/*
 * Tells the sub-device handling which parent modules receive measurement groups as children, how
 * many each gets and how each is named. The parent is matched by the unique name of its device
 * information; getChildElementNumber maps each known name to a count, and generateName builds a
 * caption from the given index. SubDeviceDescriptorUmg800 overrides the count, name and caption
 * methods, so changes to this switch also reach that subclass.
 */
package de.telranix.pasw.device.umg801.measurementgroup;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.service.api.subdevicehandling.ISubDeviceDescriptionProvider;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 *
 * Sub devices descriptor for Measurement Groups
 *
 * Describes the measurement groups that are created as sub devices of the
 * UMG801 base module and its submodules.
 *
 */
public class SubDeviceDescriptor implements ISubDeviceDescriptionProvider {

    /**
     * Equals the type string returned by DeviceInformation.getType.
     */
    private static final String TYPE = "JanitzaUMG801MeasurementGroup";

    /**
     * Keep in step with the case labels of getChildElementNumber; a name listed here but missing
     * there yields zero groups.
     */
    private static final String[] PARENT_DEVICE_NAMES = { "UMG801BaseModule",
        "800-CT8-A", "800-CT24-LP", "800-CT12-SVD", "800-CT8-LP", "800-VM" };

    private static final String DEVICE_NAME = "UMG801 Measurement Group";

    /**
     * Same configuration path that TypeNameHelper passes to its base class.
     */
    private static final String BASE_MOD_PATH_CONF_FILE =
    "Devices/Modules/de-telranix-pasw-device-umg801-measurementgroup-DeviceCreator.instance";

    // Measurement groups per parent module
    public static final int BASE_MODULE_MEASUREMENT_GROUP_COUNT = 3;
    public static final int CT8_A_MEASUREMENT_GROUP_COUNT = 2;
    public static final int CT8_LP_MEASUREMENT_GROUP_COUNT = 2;
    public static final int CT24_LP_MEASUREMENT_GROUP_COUNT = 6;
    public static final int CT12_SVD_MEASUREMENT_GROUP_COUNT = 3;
    public static final int VM_MEASUREMENT_GROUP_COUNT = 32;

    @Override
    public String getDeviceType() {
        return TYPE;
    }

    @Override
    public boolean needsModuleId() {
        return false;
    }

    /**
     * @return the names of the parent devices
     */
    @Override
    public Collection<String> getParentDeviceNames() {
        // Fixed-size list view backed by the static array.
        return Arrays.asList(PARENT_DEVICE_NAMES);
    }

    /**
     * Get deviceName
     * @return DeviceName The name of the device
     */
    @Override
    public String getDeviceName() {
        return DEVICE_NAME;
    }

    /**
     * Get the path to the configuration file of the device
     * @return String
     */
    @Override
    public String getPathConfFile() {
        return BASE_MOD_PATH_CONF_FILE;
    }

    @Override
    public String getDeviceDescription() {
        return Bundle.Device_Default_Measurement_Group_Description();
    }

    @Override
    public int getChildElementNumber(IDevice parentDevice, List<IModuleInformation> moduleInformation) {
        // Example: a parent named 800-CT24-LP gets 6 groups and 800-VM gets 32, while any unknown
        // name falls to default and gets none; a null unique name makes the String switch throw
        // NullPointerException, and the module information list is not consulted.
        switch (parentDevice.getDeviceInformation().getUniqueName()) {
            case "UMG801BaseModule":
                return BASE_MODULE_MEASUREMENT_GROUP_COUNT;
            case "800-CT8-A":
                return CT8_A_MEASUREMENT_GROUP_COUNT;
            case "800-CT24-LP":
                return CT24_LP_MEASUREMENT_GROUP_COUNT;
            case "800-CT12-SVD":
                return CT12_SVD_MEASUREMENT_GROUP_COUNT;
            case "800-CT8-LP":
                return CT8_LP_MEASUREMENT_GROUP_COUNT;
            case "800-VM":
                return VM_MEASUREMENT_GROUP_COUNT;
            default:
                return 0;
        }
    }

    @Override
    public String generateName(int i) {
        return Bundle.Device_Tree_Node_Caption(i);
    }
}
