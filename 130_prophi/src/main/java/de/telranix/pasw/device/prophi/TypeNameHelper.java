/*
 * Singleton that gives the base name helper the path of this module's DeviceCreator instance file;
 * its one eagerly built instance is shared through getInstance.
 */
package de.telranix.pasw.device.prophi;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper
{
    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-prophi-DeviceCreator.instance";
    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    /**
     * Private, so INSTANCE stays the only object of this type.
     */
    private TypeNameHelper()
    {
        super( PATH_CONFIGFILE );
    }

    public static TypeNameHelper getInstance()
    {
        return INSTANCE;
    }
}
