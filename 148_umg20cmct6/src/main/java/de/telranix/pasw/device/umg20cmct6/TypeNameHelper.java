package de.telranix.pasw.device.umg20cmct6;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

/**
 * Helper class for the static members which are necessary for the module registration.
 *
 */
public final class TypeNameHelper extends BaseTypeNameHelper {
	
	/**
	 * Layer path of the DeviceCreator instance registration, handed to the base helper.
	 */
	private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-umg20cmct6-DeviceCreator.instance";
	/**
	 * Created eagerly; the private constructor keeps this the only instance.
	 */
	private static final TypeNameHelper INSTANCE = new TypeNameHelper();
	
	private TypeNameHelper() {
		super(PATH_CONFIGFILE);
	}
	
	public static TypeNameHelper getInstance() {
		return INSTANCE;
	}
}
