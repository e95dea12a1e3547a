/*
 * Eagerly created singleton that passes BaseTypeNameHelper the Devices/Modules instance path of
 * DeviceCreator; DevicetypeNamesConverter reads the internal and CSV names through getInstance.
 */
package de.telranix.pasw.device.opcuaclient.deviceimpl;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper {

    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-opcuaclient-DeviceCreator.instance"; // NOI18N
    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }

    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }
}
