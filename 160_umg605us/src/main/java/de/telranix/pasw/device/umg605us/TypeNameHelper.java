package de.telranix.pasw.device.umg605us;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

/**
 * Class to access information of the type name.
 */
public final class TypeNameHelper extends BaseTypeNameHelper

{
    /**
     * The two literals are joined at compile time into a single path.
     */
    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-umg605us-DeviceCreator" +
                                                  ".instance";

    /**
     * This is created eagerly during class initialization. The private constructor keeps it the
     * only instance.
     */
    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    private TypeNameHelper()
    {
        super(PATH_CONFIGFILE);
    }


    /**
     * get an instance of this class.
     * @return the instance of the class TypeNameHelper
     */
    public static TypeNameHelper getInstance()

    {
        return INSTANCE;
    }
}
