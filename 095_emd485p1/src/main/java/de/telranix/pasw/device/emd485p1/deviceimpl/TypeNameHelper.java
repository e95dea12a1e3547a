/*
 * Eager singleton that passes the configuration file path of this device's creator instance to
 * BaseTypeNameHelper; DevicetypeNamesConverter reads the internal and CSV names through it.
 */
package de.telranix.pasw.device.emd485p1.deviceimpl;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper {

    private final static String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-emd485p1-DeviceCreator.instance";
    private final static TypeNameHelper INSTANCE = new TypeNameHelper();

    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }

    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }
}
