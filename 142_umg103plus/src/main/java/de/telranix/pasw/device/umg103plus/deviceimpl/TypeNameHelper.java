/*
 * Provides one shared type-name helper whose base is given the configuration path of this module's
 * device creator instance; the private constructor keeps it to that single instance.
 */
package de.telranix.pasw.device.umg103plus.deviceimpl;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper {

    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-umg103plus-DeviceCreator.instance";

    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }

    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }

}
