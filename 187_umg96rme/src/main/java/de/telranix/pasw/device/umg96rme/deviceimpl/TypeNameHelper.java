/*
 * Singleton that points BaseTypeNameHelper at the Devices/Modules config entry named after
 * DeviceCreator; DevicetypeNamesConverter reads the internal and CSV names from it.
 */
package de.telranix.pasw.device.umg96rme.deviceimpl;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper {

    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-umg96rme-DeviceCreator.instance";
    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }

    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }
}
