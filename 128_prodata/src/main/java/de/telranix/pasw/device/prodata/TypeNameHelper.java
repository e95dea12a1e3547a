/*
 * Holds one shared type-name helper whose base class is handed the path of the device creator's
 * instance config file.
 */
package de.telranix.pasw.device.prodata;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper{

	private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-prodata-DeviceCreator.instance";
	/**
	 * Built once when the class loads.
	 */
	private static final TypeNameHelper INSTANCE = new TypeNameHelper();
	
	private TypeNameHelper() {
		super(PATH_CONFIGFILE);
	}
	
	public static TypeNameHelper getInstance() {
		return INSTANCE;
	}

}
