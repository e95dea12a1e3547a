/*
 * Eagerly created singleton that passes the layer path of this device's DeviceCreator instance
 * registration to the base helper. DevicetypeNamesConverter reads the internal and CSV export
 * names through it, and the private constructor leaves getInstance as the only way to obtain it.
 */
package de.telranix.pasw.device.umg804.deviceimpl;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

/**
 * Helper class for providing name of device
 *
 */
public final class TypeNameHelper extends BaseTypeNameHelper {

    private static final String PATH_CONFIGFILE
            = "Devices/Modules/de-telranix-pasw-device-umg804-DeviceCreator.instance";

    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }


    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }


}
