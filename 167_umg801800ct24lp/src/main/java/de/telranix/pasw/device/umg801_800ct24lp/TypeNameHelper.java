package de.telranix.pasw.device.umg801_800ct24lp;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

/**
 * Namen für das Gerät.
 *
 */
public final class TypeNameHelper extends BaseTypeNameHelper {

	/** Relativer Pfad */
	private static final String PATH_CONFIGFILE =
			"Devices/Modules/de-telranix-pasw-device-umg801_800ct24lp-DeviceCreator.instance"; //$NON-NLS-1$

	/** Singleton Instanz */
	private static final TypeNameHelper INSTANCE = new TypeNameHelper();


	/**
	 * Erzeugt eine neue Instanz.
	 *
	 */
	private TypeNameHelper() {
		// Must be the same path as SubDeviceDescriptor's conf file; both name this module's
		// DeviceCreator instance.
		super(PATH_CONFIGFILE);
	}


	/**
	 * Singleton Zugriff
	 *
	 * @return TypeNameHelper
	 */
	public static TypeNameHelper getInstance() {
		// Created eagerly when the class loads, so every caller gets the same instance.
		return INSTANCE;
	}
}
