package de.telranix.pasw.device.umg103;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper {
    
    /**
     * Gives "Devices/Modules/de-telranix-pasw-device-umg103-DeviceCreator.instance". This field is
     * not a compile-time constant, so it must be declared before INSTANCE, or the constructor
     * would receive null.
     */
    private static final String PATH_CONFIGFILE = String.format("Devices/Modules/%s.instance", DeviceCreator.class.getName().replace('.', '-'));
    
    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }

    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }
}
