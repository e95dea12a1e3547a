package de.telranix.pasw.device.umg20cmct6.valuemaps;

import de.telranix.pasw.device.umg20cm.devicetype.DeviceType;
import de.telranix.pasw.device.umg20cm.valuemapsbase.BaseMinValueMap;

/**
 * Singleton to map addresses to the respective Value Min.
 */
public final class MinValueMap extends BaseMinValueMap {

	/** Creates the only instance of this class */
	private static final MinValueMap INSTANCE = new MinValueMap();
	
	/**
	 * Constructor
	 */
	private MinValueMap() {
		// Ties this map to the CT6 device type; built once at class load.
		super (DeviceType.UMG20CM_CT6);
	}
	
	/**
	 * Returns the singleton instance of this class.
	 * 
	 * @return Instance
	 */
	public static MinValueMap getInstance() {
		return INSTANCE;
	}
}
