package de.telranix.pasw.device.umg20cmct6.valuemaps;

import de.telranix.pasw.device.umg20cm.devicetype.DeviceType;
import de.telranix.pasw.device.umg20cm.valuemapsbase.BaseValueMapUMG20CM;

/**
 * Singleton value map of the UMG20CM-CT6.
 */
public final class ValueMapUMG20CMCT6 extends BaseValueMapUMG20CM {
	
	/** Creates the only instance of this class */
	private static final ValueMapUMG20CMCT6 INSTANCE = new ValueMapUMG20CMCT6 ();
	
	/**
	 * Constructor
	 */
	private ValueMapUMG20CMCT6 () {
		super (DeviceType.UMG20CM_CT6);
	}
	
	/**
	 * Returns the singleton instance of this class.
	 * 
	 * @return Instance
	 */
	public static ValueMapUMG20CMCT6 getInstance () {
		// The instance is built once when the class loads, so every call returns the same object.
		return INSTANCE;
	}
}
