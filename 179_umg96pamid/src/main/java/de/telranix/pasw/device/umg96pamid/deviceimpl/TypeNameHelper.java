/*
 * Gives the base name helper this module's creator configuration path and exposes a single shared
 * instance.
 */
package de.telranix.pasw.device.umg96pamid.deviceimpl;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

/**
 * The name helper class for the module.
 */
public final class TypeNameHelper extends BaseTypeNameHelper {

    /**
     * The path is handed unchanged to BaseTypeNameHelper in the constructor.
     */
    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-umg96pamid-DeviceCreator.instance";

    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }

    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }
}
