/*
 * Supplies the fixed device type string "UMG96S" to the shared base configuration behaviour.
 */
package de.telranix.pasw.device.umg96s.mbus.configuration;

import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfiguration;

public class Configuration
        extends BaseConfiguration
{
	protected String getDeviceType() {
		return "UMG96S";
	}
}
