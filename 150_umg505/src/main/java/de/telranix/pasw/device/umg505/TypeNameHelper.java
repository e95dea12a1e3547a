/*
 * Eagerly built singleton that configures BaseTypeNameHelper with the path of this module's
 * DeviceCreator instance entry.
 */
package de.telranix.pasw.device.umg505;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper {

    private static final String PATH_CONFIGFILE = "Devices/Modules/" + "de-telranix-pasw-device-umg505-DeviceCreator.instance";
    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    /**
     * Private, so INSTANCE stays the only object.
     */
    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }

    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }

}
