package de.telranix.pasw.device.umg20cmct6.valuemaps;

import de.telranix.pasw.device.umg20cm.devicetype.DeviceType;
import de.telranix.pasw.device.umg20cm.valuemapsbase.BaseMinMaxTimeMap;

/**
 * Singleton to map addresses for the min-/max-time values.
 */
public class MinMaxTimeMap extends BaseMinMaxTimeMap {
	
	/** Creates the only instance of this class */
	private static final MinMaxTimeMap INSTANCE = new MinMaxTimeMap ();
	
	/**
	 * Constructor
	 */
	private MinMaxTimeMap () {
		// The private constructor keeps INSTANCE the only instance, even though the class is not
		// final.
		super (DeviceType.UMG20CM_CT6);
	}
	
	/**
	 * Gets the singleton instance of this class.
	 *
	 * @return	TimeMap
	 */
	public static MinMaxTimeMap getInstance () {
		// Built once at class load; every call returns the same instance.
		return INSTANCE;
	}
}
