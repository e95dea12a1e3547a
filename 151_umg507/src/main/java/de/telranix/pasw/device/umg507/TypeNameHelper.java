package de.telranix.pasw.device.umg507;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

/**
 * Class to get different device type names from configuration file.
 *
 */
public final class TypeNameHelper
    extends BaseTypeNameHelper
{
    // ----------------------------------------------------------------------------------
    /**
     * Path to config file.
     */
    private final static String PATH_CONFIGFILE =
        "Devices/Modules/de-telranix-pasw-device-umg507-DeviceCreator.instance";

    /**
     * Singleton-Instanz dieser Klasse.
     */
    private final static TypeNameHelper INSTANCE = new TypeNameHelper();

    // ----------------------------------------------------------------------------------
    /**
     * Loads information from config file.
     */
    private TypeNameHelper()
    {
        // The config file is read once, when INSTANCE is created at class load.
        super( PATH_CONFIGFILE );
    }

    // ----------------------------------------------------------------------------------
    /**
     * Returns the instance of this TypeNameHelper.
     *
     * @return Instance.
     */
    public static TypeNameHelper getInstance()
    {
        // All callers share one eagerly created instance, and the private constructor prevents
        // further ones.
        return INSTANCE;
    }

    // ----------------------------------------------------------------------------------

}
