package de.telranix.pasw.device.umg20cmct6.valuemaps;

import de.telranix.pasw.device.umg20cm.devicetype.DeviceType;
import de.telranix.pasw.device.umg20cm.valuemapsbase.BaseMaxValueMap;

/**
 * Singleton to map addresses to the respective Value Max.
 */
public final class MaxValueMap extends BaseMaxValueMap {
	
	/** Creates the only instance of this class */
	private static final MaxValueMap INSTANCE = new MaxValueMap ();
	
	/**
	 * Constructor
	 */
	private MaxValueMap () {
		// Ties this map to the CT6 device type.
		super (DeviceType.UMG20CM_CT6);
	}
	
	/**
	 * Returns the singleton instance of this class.
	 * 
	 * @return Instance
	 */
	public static MaxValueMap getInstance () {
		// Built once at class load; every call returns the same instance.
		return INSTANCE;
	}
}
