/*
 * Singleton that gives BaseTypeNameHelper the layer path of this module's DeviceCreator
 * registration, for the internal and CSV names that DevicetypeNamesConverter requests.
 */
package de.telranix.pasw.device.umg96rmcbm.deviceimpl;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper  extends BaseTypeNameHelper {

    /**
     * Must match DeviceCreator's package, its class name and its Devices/Modules registration
     * path.
     */
    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-umg96rmcbm-DeviceCreator.instance";
    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    private TypeNameHelper(){
        super(PATH_CONFIGFILE);
    }

    public static TypeNameHelper getInstance(){
        return INSTANCE;
    }
}
