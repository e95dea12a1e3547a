/*
 * Singleton that passes the path of this module's DeviceCreator instance file to
 * BaseTypeNameHelper; the private constructor leaves getInstance as the only way in.
 */
package de.telranix.pasw.device.hmg600;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper
{

	private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-hmg600-DeviceCreator.instance";

	private static final TypeNameHelper INSTANCE = new TypeNameHelper();

	private TypeNameHelper()
	{
		super(PATH_CONFIGFILE);
	}

	public static TypeNameHelper getInstance()
	{
		return INSTANCE;
	}

};
