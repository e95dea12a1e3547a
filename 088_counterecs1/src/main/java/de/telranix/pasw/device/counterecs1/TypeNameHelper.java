package de.telranix.pasw.device.counterecs1;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

/**
 * Calculates a names for uniform reference to a devicetype
 */
public final class TypeNameHelper extends BaseTypeNameHelper {

    /**
     * This path names DeviceCreator by its package and class, so moving or renaming that class
     * must be reflected here.
     */
    private static final String PATH_CONFIGFILE =
            "Devices/Modules/de-telranix-pasw-device-counterecs1-DeviceCreator.instance";

    /**
     * TypeNameHelper is a singleton.
     */
    private static final TypeNameHelper INSTANCE;

    static {
        // Created once in the static initializer; getInstance always returns this instance.
        INSTANCE = new TypeNameHelper();
    }

    static public TypeNameHelper getInstance() {
        return INSTANCE;
    }

    /**
     * TypeNameHelper-Constructor.
     */
    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }
}
