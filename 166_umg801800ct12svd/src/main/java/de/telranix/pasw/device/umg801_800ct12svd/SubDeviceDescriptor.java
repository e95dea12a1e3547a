/*
 * Identifies this device as a sub-device or module with fixed type, name and config-file path, and
 * a localized description taken from Bundle.
 */
package de.telranix.pasw.device.umg801_800ct12svd;

public class SubDeviceDescriptor extends de.telranix.pasw.device.umg801_800ct24lp.SubDeviceDescriptor {
    private static final String TYPE = "Telranix800-CT12-SVD";
    public static final String DEVICE_NAME = "800-CT12-SVD";
    
    /**
     * Must be identical to TypeNameHelper.PATH_CONFIGFILE so that both resolve the same module
     * registration.
     */
    private static final String BASE_MOD_PATH_CONF_FILE = "Devices/Modules/de-telranix-pasw-device-umg801_800ct12svd-DeviceCreator.instance";
    
    @Override
    public String getDeviceType() {
        return TYPE;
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
}
