/*
 * Lists the meter variants, each with a localized display name.
 */
package de.telranix.pasw.device.counteremseries;

import de.telranix.pasw.device.tools.ResourceTool;

/**
 * Device subtype information
 * 
 */
public enum DeviceSubType
{
    /**
     * The ordinals are the type codes that DeviceVersionInfo reads; codes above 4 map to UNKNOWN.
     */
    UNKNOWN,
    ANALYSATOR_THREEPHASE,
    COUNTER_THREEPHASE,
    ANALYSATOR_SINGLEPHASE,
    COUNTER_SINGLEPHASE;

	public String toString()
	{
		return ResourceTool.getResource("CounterEM.DevType." + name());
	}
}
