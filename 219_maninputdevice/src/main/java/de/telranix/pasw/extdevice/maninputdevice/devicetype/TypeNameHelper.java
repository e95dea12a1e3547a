package de.telranix.pasw.extdevice.maninputdevice.devicetype;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

/**
 * Classname helper to resolve nice type names for device.
 */
public final class TypeNameHelper extends BaseTypeNameHelper {

    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-extdevice-maninputdevice-DeviceCreator.instance"; //NOI18N
    /**
     * Eagerly created when the class loads, so the private constructor runs only once.
     */
    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    /**
     * Builds the INSTANCE object.
     */
    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }

    /**
     * Returns the INSTANCE representing the helper.
     * @return The INSTANCE representing the helper.
     */
    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }

}
