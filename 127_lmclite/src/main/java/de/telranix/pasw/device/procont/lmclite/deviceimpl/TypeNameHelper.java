/*
 * Singleton that hands BaseTypeNameHelper its configuration path, the same path under which
 * DevicetypeNamesConverter is registered for the DeviceCreator instance.
 */
package de.telranix.pasw.device.procont.lmclite.deviceimpl;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper {

    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-procont-lmclite-DeviceCreator.instance";
    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }

    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }

}
