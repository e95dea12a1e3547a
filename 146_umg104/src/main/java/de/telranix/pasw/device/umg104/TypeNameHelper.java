package de.telranix.pasw.device.umg104;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

/**
 * Simple helper class which uses BaseTypeNameHelper with the UMG104 device creator configuration file.
 */
public final class TypeNameHelper extends BaseTypeNameHelper {

    /**
     * Creator configuration file read by BaseTypeNameHelper for the UMG104 type names.
     */
    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-umg104-DeviceCreator.instance";

    /**
     * Created eagerly. With the private constructor, getInstance is the only way to obtain the
     * helper.
     */
    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    private TypeNameHelper() {
        super( PATH_CONFIGFILE );
    }
      
    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }

}
