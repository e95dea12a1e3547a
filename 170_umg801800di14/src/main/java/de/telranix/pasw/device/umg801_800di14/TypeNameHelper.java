/*
 * Eagerly created singleton that gives the base type-name helper this module's config file path,
 * from which the internal and CSV names are derived.
 */
package de.telranix.pasw.device.umg801_800di14;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper {

    /**
     * Path to the generic config file.
     */
    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-umg801_800di14-DeviceCreator.instance";

    /**
     * Initialized during class loading, so getInstance never returns null and needs no locking.
     */
    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }

    public static String getPathConfigfile() {
        return PATH_CONFIGFILE;
    }

    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }
}
