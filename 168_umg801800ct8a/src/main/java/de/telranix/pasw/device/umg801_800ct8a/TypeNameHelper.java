/*
 * Singleton that hands BaseTypeNameHelper the module's configuration file path, from which the
 * internal and CSV export names are derived.
 */
package de.telranix.pasw.device.umg801_800ct8a;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper {

    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-umg801_800ct8a-DeviceCreator.instance";
    /**
     * Eagerly created in the class initializer, so every caller shares this one instance.
     */
    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }

    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }
}
