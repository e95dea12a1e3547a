/*
 * Singleton helper that passes BaseTypeNameHelper the layer path of this module's DeviceCreator
 * instance file. DevicetypeNamesConverter reads the internal and CSV type names through it.
 */
package de.telranix.pasw.device.restclient.device;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper {

    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-restclient-DeviceCreator.instance";

    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    /**
     * CTOR: Singleton
     */
    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }

    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }

}
