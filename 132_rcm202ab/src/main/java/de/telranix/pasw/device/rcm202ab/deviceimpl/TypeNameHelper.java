/*
 * Singleton that passes the path of this driver's module configuration instance to the base
 * type-name helper; the private constructor keeps INSTANCE the only object.
 */
package de.telranix.pasw.device.rcm202ab.deviceimpl;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper {

    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-rcm202ab-DeviceCreator.instance";

    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }

    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }

}
