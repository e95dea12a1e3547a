/*
 * Resolves localized NTP setting texts from this package's resource bundle through NbBundle, with
 * one static accessor per key.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.ntp;

import org.openide.util.NbBundle;

class Bundle
{
	static String NTPSettings_TimeSyncMode_GPSDigIn1()
	{
		return NbBundle.getMessage(Bundle.class, "NTPSettings.TimeSyncMode.GPSDigIn1");
	}

	private Bundle()
	{

	}
}
