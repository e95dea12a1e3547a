package de.telranix.pasw.device.umg96s2.device;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

/**
 * Reads the names for the device in the various contexts from the configuration
 * folder of the module.
 */
public final class TypeNameHelper  extends BaseTypeNameHelper{

    /**
     * The file name is the fully qualified name of DeviceCreator with dots replaced by dashes.
     * Moving or renaming that class requires changing this path.
     */
    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-umg96s2-DeviceCreator.instance";


    private static final TypeNameHelper INSTANCE= new TypeNameHelper();

    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }


    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }
}
