package de.telranix.pasw.device.umg800vm;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

/**
 * Singleton-Instanz zur Ermittlung des Typenname
 */
public final class TypeNameHelper extends BaseTypeNameHelper
{
	/** Pfad zum Konfigurationsfile */
	private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-umg800vm-DeviceCreator.instance";
	/** Statische-Instanz von TypeNameHelper */
	private static final TypeNameHelper INSTANCE = new TypeNameHelper();

	/**
	 * Privater Konstruktor fuer den TypeNameHelper
	 */
	private TypeNameHelper()
	{
		// The path is fixed, so the single INSTANCE always uses the same configuration file as
		// SubDeviceDescriptor.
		super(PATH_CONFIGFILE);
	}

	/**
	 * Pfad zur Konfigurationsdatei zurueckgeben
	 * 
	 * @return Pfad zur Konfigurationsdatei
	 */
	public static String getPathConfigfile()
	{
		return PATH_CONFIGFILE;
	}

	/**
	 * Instanz des TypeNameHelpers auslesen
	 * 
	 * @return TypeNameHelper-Instanz
	 */
	public static TypeNameHelper getInstance()
	{
		// Created when the class is initialised, so this never returns null.
		return INSTANCE;
	}
}
