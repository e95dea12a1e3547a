/*
 * Singleton that hands the base helper this module's DeviceCreator registration path. The base
 * helper uses that path to supply the internal and CSV type names.
 */
package de.telranix.pasw.device.umg801system;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper {
    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-umg801system-DeviceCreator.instance";
    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }
    
    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    } 
}
