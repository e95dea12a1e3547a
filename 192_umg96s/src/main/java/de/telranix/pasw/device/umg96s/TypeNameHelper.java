package de.telranix.pasw.device.umg96s;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper {

    /**
     * Must be declared before INSTANCE so it is set when the constructor runs. Evaluates to
     * "Devices/Modules/de-telranix-pasw-device-umg96s-DeviceCreator.instance".
     */
    private final static String PATH_CONFIGFILE = "Devices/Modules/".concat(DeviceCreator.class.getCanonicalName().replace('.', '-')).concat(".instance");
    /**
     * Eager singleton, created at class initialization.
     */
    private final static TypeNameHelper INSTANCE = new TypeNameHelper();

    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }

    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }
}
