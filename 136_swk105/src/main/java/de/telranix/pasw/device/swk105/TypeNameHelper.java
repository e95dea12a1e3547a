/*
 * Eagerly created singleton whose only job is to give the base helper the layer path of this
 * module's DeviceCreator instance entry; DeviceTypeNamesConverter reads its names through it.
 */
package de.telranix.pasw.device.swk105;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public class TypeNameHelper
    extends BaseTypeNameHelper {
    private static final String PATH_CONFIGFILE =
        "Devices/Modules/de-telranix-pasw-device-swk105-DeviceCreator.instance";
    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }

    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }
}
