/*
 * Singleton that hands its base helper the fixed path of this device's creator instance file. The
 * single instance is created eagerly when the class loads.
 */
package de.telranix.pasw.device.umg96pql.deviceimpl;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper {

	private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-umg96pql-DeviceCreator.instance";

	private static final TypeNameHelper INSTANCE = new TypeNameHelper();

	private TypeNameHelper() {
		super(PATH_CONFIGFILE);
	}

	public static TypeNameHelper getInstance() {
		return INSTANCE;
	}
}
