package de.telranix.pasw.device.procont.lmc008io.deviceimpl;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

/**
 * This is a helper to convert a Internal name in the devicecontroller to a name to display in GUI or CSV.
 */
public final class TypeNameHelper extends BaseTypeNameHelper {

	/**
	 * Follows the .instance naming of the DeviceCreator class, so moving or renaming that class
	 * requires changing this path.
	 */
	private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-procont-lmc008io-DeviceCreator.instance";

	private static final TypeNameHelper INSTANCE = new TypeNameHelper();

	private TypeNameHelper() {
		super(PATH_CONFIGFILE);
	}

	public static TypeNameHelper getInstance() {
		return INSTANCE;
	}
}
