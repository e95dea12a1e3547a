/*
 * Singleton that hands the base helper the configuration path of this device's creator instance.
 */
package de.telranix.pasw.device.umg806.deviceimpl;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper {
	
	private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-umg806-DeviceCreator.instance";
	private static final TypeNameHelper INSTANCE = new TypeNameHelper();

	/**
	 * Private, so INSTANCE is the only object ever built.
	 */
	private TypeNameHelper() {
		super(PATH_CONFIGFILE);
	}

	public static TypeNameHelper getInstance() {
		return INSTANCE;
	}

}
