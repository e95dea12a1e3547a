package de.telranix.pasw.device.umg800;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

/**
 * Provides the devicetype internal name and names for variable export
 */
public final class TypeNameHelper extends BaseTypeNameHelper {

	/** Path of the file where the class will be registered */
	private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-umg800-DeviceCreator.instance";

	/**
	 * Created once when the class loads. The private constructor makes getInstance the only way to
	 * obtain it.
	 */
	private static final TypeNameHelper INSTANCE = new TypeNameHelper();

	/*
	 * hide the constructor
	 */
	private TypeNameHelper() {
		super(PATH_CONFIGFILE);
	}

	/**
	 * static getter
	 */
	public static TypeNameHelper getInstance() {
		return INSTANCE;
	}

}
