/*
 * Enumerates time synchronisation modes. Each mode's ID is its enum name. Its display text comes
 * from a translator if one is given, otherwise from a prefix plus the name, otherwise from the
 * bare name.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.ntp;

import java.util.function.Supplier;

public enum NTPMode
implements INTPMode
{
	Off,
	Listen("NTP"),
	Active("NTP"),
	GPS,
	PTP,
	GPS_DIGIN_1(Bundle::NTPSettings_TimeSyncMode_GPSDigIn1),
	;

	private final String m_NamePrefix;
	private final Supplier<String> m_Translator;

	/**
	 * Each constructor sets the field it does not use to null, and getDisplayString relies on that
	 * to choose its branch.
	 */
	NTPMode()
	{
		m_NamePrefix = null;
		m_Translator = null;
	}

	NTPMode(final String namePrefix)
	{
		m_NamePrefix = namePrefix;
		m_Translator = null;
	}

	NTPMode(final Supplier<String> translator)
	{
		m_NamePrefix = null;
		m_Translator = translator;
	}

	@Override
	public String getIDString()
	{
		return name();
	}

	@Override
	public String getDisplayString()
	{
		// The translator is checked first. For example, Listen displays as "NTP (Listen)", GPS as
		// "GPS", and GPS_DIGIN_1 as its bundle text.
		if (m_Translator != null)
		{
			return m_Translator.get();
		}
		if (m_NamePrefix != null)
		{
			return m_NamePrefix + " (" + name() + ")";
		}
		return name();
	}
}
