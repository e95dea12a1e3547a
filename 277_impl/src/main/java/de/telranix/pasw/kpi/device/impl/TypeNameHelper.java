/*
 * Singleton type-name helper whose base class is configured with the instance path of this
 * module's DeviceCreator.
 */
package de.telranix.pasw.kpi.device.impl;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper {

    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-kpi-device-impl-DeviceCreator.instance";
    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }

    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }
}
