/*
 * Eager singleton that passes the base helper the configuration path of this module's
 * DeviceCreator instance; DevicetypeNamesConverter queries it for the internal and CSV export
 * names.
 */
package de.telranix.pasw.device.umg96pqllp.deviceimpl;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper {
	private static final String PATH_CONFIGFILE="Devices/Modules/de-telranix-pasw-device-umg96pqllp-DeviceCreator.instance";
	private static final TypeNameHelper INSTANCE = new TypeNameHelper();

	private TypeNameHelper(){
		super(PATH_CONFIGFILE);
	}

	public static TypeNameHelper getInstance(){
		return INSTANCE;
	}
}
