package de.telranix.pasw.device.umg801.measurementgroup;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;

import java.util.List;

/**
 *
 * Sub devices descriptor for UMG800 Measurement Groups
 *
 * Like the UMG801 descriptor, but the UMG801 base module gets no
 * measurement groups.
 *
 */
public class SubDeviceDescriptorUmg800 extends SubDeviceDescriptor {

    /**
     * Hides the parent's DEVICE_NAME. getDeviceName is overridden so this name is used, while the
     * type and config path are inherited.
     */
    private static final String DEVICE_NAME = "UMG800 Measurement Group";

    // Measurement groups of the base module
    public static final int BASE_MODULE_OF_UMG800_MEASUREMENT_GROUP_COUNT = 0;

    @Override
    public String getDeviceName() {
        return DEVICE_NAME;
    }

    @Override
    public String getDeviceDescription() {
        return Bundle.Device_Default_Measurement_Group_Description_800();
    }

    @Override
    public int getChildElementNumber(IDevice parentDevice, List<IModuleInformation> moduleInformation) {
        // Checked before delegating, so the base module yields 0 here instead of 3. All other
        // parents keep the inherited counts.
        if (parentDevice.getDeviceInformation().getUniqueName().equals("UMG801BaseModule")) {
            return BASE_MODULE_OF_UMG800_MEASUREMENT_GROUP_COUNT;
        }
        return super.getChildElementNumber(parentDevice, moduleInformation);
    }

    @Override
    public String generateName(int i) {
        return Bundle.Device_Tree_Node_Caption_800(i);
    }
}
