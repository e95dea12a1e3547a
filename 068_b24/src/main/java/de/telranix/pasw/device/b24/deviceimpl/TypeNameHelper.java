package de.telranix.pasw.device.b24.deviceimpl;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

/**
 * Provides access to the type names of the device, read from the module's config file.
 */
public final class TypeNameHelper extends BaseTypeNameHelper {

    /**
     * The file name follows the layer's .instance naming of DeviceCreator's fully qualified class
     * name, so moving or renaming DeviceCreator means updating this path.
     */
    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-b24-DeviceCreator.instance";

    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }

    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }

}
