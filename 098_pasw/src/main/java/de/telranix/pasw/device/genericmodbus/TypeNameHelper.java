/*
 * Eager singleton that hands the base helper the layer path of this module's device creator
 * instance; DevicetypeNamesConverter asks this instance for the internal and CSV names.
 */
package de.telranix.pasw.device.genericmodbus;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

/**
 * Provides the type names of the generic modbus device.
 *
 */
public final class TypeNameHelper extends BaseTypeNameHelper {
    
    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-genericmodbus-DeviceCreator.instance";
    private static final TypeNameHelper INSTANCE = new TypeNameHelper();
    
    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }
    
    /**
     * Singleton
     *
     * @return instance
     */
    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }
}
