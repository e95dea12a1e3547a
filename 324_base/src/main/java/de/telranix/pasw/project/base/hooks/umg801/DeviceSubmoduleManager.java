package de.telranix.pasw.project.base.hooks.umg801;

import org.netbeans.api.project.Project;

/**
 * IMPORTANT: increase NUMBER_OF_DEVICES when adding a new device to basemodul.
 * Class is responsible for managing the submodule of UMG801. It
 * extends the abstract module manager class {@link AbstractModuleManager}
 *
 * For detailed explanation check {@link AbstractModuleManager}
 *
 */
public class DeviceSubmoduleManager extends AbstractModuleManager {

    /**
     * NOTE: adapt the device number if you add another device to basemodule
     */
    private static final int NUMBER_OF_DEVICES = 1;

    private static final String TYPE = "JanitzaUMG801BaseModule";
    private static final String PARENT_DEVICE_NAME = "UMG801";
    /**
     * This name is the same string as PARENT_DEVICE_NAME in DeviceSubsystemManager. Renaming it
     * means changing that constant too, or the systems lose their parent.
     */
    private static final String DEVICE_NAME = "UMG801BaseModule";
    private static final String BASE_MOD_PATH_CONF_FILE = "Devices/Modules/de-telranix-pasw-device-umg801basemodule-DeviceCreator.instance";
    private static final String DEVICE_DESCRIPTION = "Base Submodule of UMG801";

    private final Project m_Project;

    public DeviceSubmoduleManager(Project project) {
        m_Project = project;
    }

    @Override
    Project getProject() {
        return m_Project;
    }

    @Override
    String getDeviceType() {
        return TYPE;
    }

    @Override
    String getParentDeviceName() {
        return PARENT_DEVICE_NAME;
    }

    @Override
    String getDeviceName() {
        return DEVICE_NAME;
    }

    @Override
    String getPathConfFile() {
        return BASE_MOD_PATH_CONF_FILE;
    }

    @Override
    String getDeviceDescription() {
        return DEVICE_DESCRIPTION;
    }

    @Override
    int getChildElementNumber() {
        return NUMBER_OF_DEVICES;
    }

    @Override
    String generateName(int index) {
        return "Basis";
    }
}
