package de.telranix.pasw.device.umg96rm.deviceimpl;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

/**
 * Contains methods to retrieve names of device types inside the NetBeans
 * configuration framework.
 */
public final class TypeNameHelper extends BaseTypeNameHelper {
    /**
     * The file name is the DeviceCreator class name with dots replaced by dashes, as NetBeans
     * names .instance entries. Moving or renaming DeviceCreator breaks this lookup.
     */
    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-umg96rm-DeviceCreator.instance";
    /**
     * This is the only instance, since the constructor is private.
     */
    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }

    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }
}
