/*
 * A singleton that gives BaseTypeNameHelper the config path of the B23 creator instance; the
 * inherited getters then supply the names that DevicetypeNamesConverter uses.
 */
package de.telranix.pasw.device.b23.deviceimpl;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper {

    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-b23-DeviceCreator.instance"; //NOI18N
    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    private TypeNameHelper() {
        super(PATH_CONFIGFILE);
    }

    public static TypeNameHelper getInstance() {
	return INSTANCE;
    }

}
