/*
 * Singleton that hands the layer path of the UMG801 creator instance to BaseTypeNameHelper, which
 * supplies the internal and CSV export names.
 */
package de.telranix.pasw.device.umg801;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper {

    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-umg801-DeviceCreator.instance";

    /**
     * Created eagerly when the class loads; the private constructor makes this the only instance.
     */
    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }

    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }

}
