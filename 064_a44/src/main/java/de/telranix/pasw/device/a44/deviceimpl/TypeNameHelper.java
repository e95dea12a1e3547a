package de.telranix.pasw.device.a44.deviceimpl;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

/**
 * BaseTypeNameHelper with a device creator set.
 */
public final class TypeNameHelper extends BaseTypeNameHelper {

    /** Path to the CONFIGFILE to use. **/
    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-a44-DeviceCreator.instance";
    /** The instance of this class. */
    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    /**
     * Constructor.
     */
    private TypeNameHelper() {
        // The path is the fully qualified DeviceCreator class name with dots replaced by dashes,
        // following the NetBeans .instance file naming.
        super(PATH_CONFIGFILE);
    }

    /**
     *
     * @return The instance of this class. SINGLETON.
     */
    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }
}
