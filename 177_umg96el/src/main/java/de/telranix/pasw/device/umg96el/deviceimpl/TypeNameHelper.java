/*
 * Singleton that passes the base helper the configuration path of this module's device-creator
 * instance. The name getters used by DevicetypeNamesConverter are inherited, and only the path is
 * set here.
 */
package de.telranix.pasw.device.umg96el.deviceimpl;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

/**
 * Provides non-IDeviceInformation access to device type informations.
 */
public final class TypeNameHelper extends BaseTypeNameHelper {

    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-umg96el-DeviceCreator.instance";
    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    /**
     * Being private, the constructor keeps INSTANCE the only object of this class.
     */
    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }

    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }
}
