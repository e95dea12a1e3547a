/*
 * Singleton that gives the base helper the configuration path naming this module's DeviceCreator
 * instance, from which the type names are resolved.
 */
package de.telranix.pasw.device.umg503;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper {
    
    private final static String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-umg503-DeviceCreator.instance";
    private static final TypeNameHelper INSTANCE = new TypeNameHelper();
        
    /**
     * Private, so INSTANCE is the only object, and it is created when the class initializes.
     */
    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }
    
    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }
  
}
