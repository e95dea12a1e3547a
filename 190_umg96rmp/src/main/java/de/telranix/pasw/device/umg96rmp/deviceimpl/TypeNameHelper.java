package de.telranix.pasw.device.umg96rmp.deviceimpl;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

/**
 * Implementation of {@link BaseTypeNameHelper} delivering Deviceinformation from inside the IDeviceCreator
 * which will be needed afterwards.<br>
 * This class cares about the correct Name for CSV export and internal usage in the whole application.<br>
 */
public final class TypeNameHelper extends BaseTypeNameHelper {

    /**
     * Path to the IDeviceCreator of this devicecategory
     */
    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-umg96rmp-DeviceCreator.instance";

    /**
     * Singleton instance of this class.
     */
    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    private TypeNameHelper() {
        // This is the system filesystem entry for DeviceCreator: its class name with dots replaced
        // by dashes, plus ".instance", under Devices/Modules. Moving or renaming DeviceCreator
        // requires changing this path.
        super(PATH_CONFIGFILE);
    }

    /**
     * Returns an instance of itself
     *
     * @return The singleton instance.
     */
    public static TypeNameHelper getInstance() {
        // Created eagerly when the class loads.
        return TypeNameHelper.INSTANCE;
    }
}
