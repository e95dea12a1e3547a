/*
 * Tells sub-device handling how to attach the base module under its parents. Type, name and config
 * path are constants, the description and caption come from the bundle, and exactly one child is
 * reported whatever the parent device or its module list. generateName ignores its index, so every
 * generated node gets the same caption.
 */
package de.telranix.pasw.device.umg801basemodule;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.service.api.subdevicehandling.ISubDeviceDescriptionProvider;

import java.util.Collection;
import java.util.List;

public class SubDeviceDescriptor implements ISubDeviceDescriptionProvider {

    private static final int NUMBER_OF_DEVICES = 1;
    /**
     * Same string as DEVICE_TYPE in DeviceInformation.
     */
    private static final String TYPE = "JanitzaUMG801BaseModule";
    private static final String PARENT_DEVICE_NAME = "UMG801";
    public static final String DEVICE_NAME = "UMG801BaseModule";
    /**
     * Same path as PATH_CONFIGFILE in TypeNameHelper; the file name embeds this package's
     * DeviceCreator class.
     */
    private static final String BASE_MOD_PATH_CONF_FILE = "Devices/Modules/de-telranix-pasw-device-umg801basemodule-DeviceCreator.instance";

    @Override
    public String getDeviceType() {
        return TYPE;
    }

    @Override
    public boolean needsModuleId() {
        return false;
    }

    @Override
    public Collection<String> getParentDeviceNames() {
        // The UMG 800 has a base module as well (without measurement groups of its own).
        return List.of(PARENT_DEVICE_NAME, "UMG800");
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
        return Bundle.Device_Default_Basic_Device_Description();
    }

    @Override
    public String generateName(int i) {
        return Bundle.Device_Tree_Node_Caption();
    }

    @Override
    public int getChildElementNumber(IDevice device, List<IModuleInformation> moduleTypes) {
        return NUMBER_OF_DEVICES;
    }

}
