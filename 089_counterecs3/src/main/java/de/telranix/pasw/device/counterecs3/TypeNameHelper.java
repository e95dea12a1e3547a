/*
 * Shares one BaseTypeNameHelper built with this module's fixed config path; the private
 * constructor leaves getInstance as the only access.
 */
package de.telranix.pasw.device.counterecs3;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper {

	private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-counterecs3-DeviceCreator.instance";

	private TypeNameHelper() {
		super(PATH_CONFIGFILE);
	}

	private static final TypeNameHelper INSTANCE = new TypeNameHelper();

	public static TypeNameHelper getInstance() {
		return INSTANCE;
	}

}
