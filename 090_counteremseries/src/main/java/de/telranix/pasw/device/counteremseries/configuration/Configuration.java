/*
 * Reuses the base configuration and only supplies a fixed device type name for these meters.
 */
package de.telranix.pasw.device.counteremseries.configuration;

import de.telranix.pasw.device.configuration.impl.BaseConfiguration;

/**
 * Konfigurationsklasse für EM3-5 Series Geräte
 * 
 */
public class Configuration
    extends BaseConfiguration
{
	protected String getDeviceType()
	{
		return "EM 3-5 Series";
	}
}
