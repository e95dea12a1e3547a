/*
 * Provides one shared type-name helper whose base class is set up with a fixed module instance
 * file path.
 */
package de.telranix.pasw.device.umg510;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper
{
    private final static String PATH_CONFIGFILE =
	"Devices/Modules/de-telranix-pasw-device-umg510-DeviceCreator.instance";

    /**
     * Created eagerly at class load, so getInstance needs no locking.
     */
    private final static TypeNameHelper INSTANCE = new TypeNameHelper();

    private TypeNameHelper()
    {
	super(PATH_CONFIGFILE);
    }

    public static TypeNameHelper getInstance()
    {
	return INSTANCE;
    }
}
