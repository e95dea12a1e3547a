/*
 * An eagerly created singleton that passes the base helper the system-filesystem path of this
 * module's DeviceCreator instance; callers reach it through getInstance.
 */
package de.telranix.pasw.device.rcm201rogo.deviceimpl;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper {

    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-rcm201rogo-DeviceCreator.instance";
    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }

    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }
}
