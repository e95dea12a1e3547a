package de.telranix.pasw.opcua.impl.genericdevice.deviceimpl;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

/**
 * Provides typename for this module's device.
 *
 * Singleton that holds some helpful names if this device is used.
 */
@SuppressWarnings("PMD.UseUtilityClass")
public final class TypeNameHelper extends BaseTypeNameHelper {

    // ugly string taken from the resource file
    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-opcua-impl-genericdevice-DeviceCreator.instance";
    /**
     * Created eagerly at class load. The path must stay equal to DeviceCreator's fully qualified
     * name with dots written as dashes under Devices/Modules.
     */
    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }

    /**
     * @return a singleton of this helper.
     */
    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }
}
