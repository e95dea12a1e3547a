/*
 * Gives the shared base helper the B21 layer path, from which it derives the type names, as one
 * eagerly created singleton.
 */
package de.telranix.pasw.device.b21.deviceimpl;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

/**
 * der TypeNameHelper fuer das Geraet B21.
 */
public final class TypeNameHelper extends BaseTypeNameHelper {

    /**
     * The file part of this path is DeviceCreator's fully qualified name with dots replaced by
     * dashes.
     */
    private final static String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-b21-DeviceCreator.instance";

    private final static TypeNameHelper INSTANCE = new TypeNameHelper();

    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }

    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }

}
