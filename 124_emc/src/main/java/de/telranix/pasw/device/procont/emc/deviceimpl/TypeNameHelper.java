/*
 * Singleton that passes the layer path of the EMC DeviceCreator instance file to
 * BaseTypeNameHelper. DevicetypeNamesConverter reads the internal and CSV names from it.
 */
package de.telranix.pasw.device.procont.emc.deviceimpl;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

/**
 * Stellt die verschiedenen Namen für das Gerät bereit.
 */
@SuppressWarnings("FinalClass")
public final class TypeNameHelper extends BaseTypeNameHelper {

    /**
     * Points at the .instance entry of DeviceCreator in the Devices/Modules folder.
     */
    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-procont-emc-DeviceCreator.instance";

    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }

    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }
}
