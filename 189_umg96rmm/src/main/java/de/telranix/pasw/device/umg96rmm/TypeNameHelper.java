/*
 * Eager singleton that passes a fixed configuration path to BaseTypeNameHelper;
 * DevicetypeNamesConverter queries it for names.
 */
package de.telranix.pasw.device.umg96rmm;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

/**
 * Tool/Helper for providing names for the UMG 96RM-M device type
 */
public final class TypeNameHelper extends BaseTypeNameHelper {

    /**
     * File name is DeviceCreator's fully qualified class name with dots replaced by hyphens.
     */
    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-umg96rmm-DeviceCreator.instance";

    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }

    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }
}
