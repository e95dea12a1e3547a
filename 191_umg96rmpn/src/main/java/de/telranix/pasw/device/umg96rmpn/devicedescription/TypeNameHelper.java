package de.telranix.pasw.device.umg96rmpn.devicedescription;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

/**
 * Helper class for the UMG96RM-PN type names
 */
public final class TypeNameHelper extends BaseTypeNameHelper {

    /**
     * The instance file name follows the NetBeans layer convention: the dots of
     * de.telranix.pasw.device.umg96rmpn.DeviceCreator become dashes and ".instance" is appended.
     */
    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-umg96rmpn-DeviceCreator.instance";

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }

    /**
     * Get the singleton instance of the <code>TypeNameHelper</code> class
     *
     * @return the <code>TypeNameHelper</code> instance
     */
    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }

}
