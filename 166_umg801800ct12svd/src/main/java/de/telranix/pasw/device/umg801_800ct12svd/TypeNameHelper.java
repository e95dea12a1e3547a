/*
 * Holds one eagerly created name helper bound to this module's config-file path. The base class
 * derives the internal and CSV type names from that path.
 */
package de.telranix.pasw.device.umg801_800ct12svd;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper {
    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-umg801_800ct12svd-DeviceCreator.instance";
    /**
     * Created when the class loads. The private constructor prevents any other instance.
     */
    private static final TypeNameHelper INSTANCE = new TypeNameHelper();
    
    private TypeNameHelper()  {
        super(PATH_CONFIGFILE);
    }

    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }
}
