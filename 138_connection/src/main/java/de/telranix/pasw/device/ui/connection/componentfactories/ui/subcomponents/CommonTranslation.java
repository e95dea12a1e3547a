package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

/**
 * Provides some common localized strings defined to reference them from multiple
 * classes.
 */
public final class CommonTranslation
{
	private CommonTranslation()
	{
	}

	/**
	 * Returns the localized translation for the unit-string for a value in
	 * milliseconds.
	 *
	 * @return the localized short unit-string for milliseconds.
	 */
	public static String getUnitStringMsekShort()
	{
		// Bundle is package-private, so classes elsewhere get this string through here.
		return Bundle.Device_ConnectionConfig_Millisek_Short();
	}
}
