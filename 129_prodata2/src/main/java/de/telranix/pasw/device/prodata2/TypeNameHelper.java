/*
 * Eagerly created singleton whose private constructor hands BaseTypeNameHelper the path of this
 * module's DeviceCreator registration file; callers share it through getInstance.
 */
package de.telranix.pasw.device.prodata2;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper {

    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-prodata2-DeviceCreator.instance";

    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    private TypeNameHelper() {
        super( PATH_CONFIGFILE );
    }

    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }

}
