package de.telranix.pasw.device.umg801.measurementgroup;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

/**
 * TypeNameHelper provides the internal name and alias for the UMG801
 * measurement group.
 *
 * The <b>singleton</b> design pattern is used for this class, supported by a
 * private constructor.
 */
public final class TypeNameHelper extends BaseTypeNameHelper {

    /**
     * Same path as BASE_MOD_PATH_CONF_FILE in SubDeviceDescriptor.
     */
    private static final String PATH_CONFIGFILE
            = "Devices/Modules/de-telranix-pasw-device-umg801-measurementgroup-DeviceCreator.instance";

    /**
     * Created eagerly during class initialization. The JVM makes it visible to all threads without
     * extra locking.
     */
    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }

    /**
     * Allows getting the <b>singleton</b> of this class.
     *
     * @return TypeNameHelper as <b>singleton</b>
     */
    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }
}
