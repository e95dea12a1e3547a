/*
 * Eagerly created singleton that passes this module's config-file path to BaseTypeNameHelper;
 * DevicetypeNamesConverter reads the internal and CSV names from this instance.
 */
package de.telranix.pasw.device.umg801basemodule;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

/**
 * The facade-helper class for type names.
 */
public final class TypeNameHelper extends BaseTypeNameHelper {

    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-umg801basemodule-DeviceCreator.instance";

    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    /**
     * Private so INSTANCE stays the only object.
     */
    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }

    public static String getPathConfigfile() {
        return PATH_CONFIGFILE;
    }

    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }

}
