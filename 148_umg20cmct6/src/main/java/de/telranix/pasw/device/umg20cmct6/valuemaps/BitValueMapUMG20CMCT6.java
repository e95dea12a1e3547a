package de.telranix.pasw.device.umg20cmct6.valuemaps;

import de.telranix.pasw.device.umg20cm.devicetype.DeviceType;
import de.telranix.pasw.device.umg20cm.valuemapsbase.BaseBitValueMapUMG20CM;

/**
 * Singleton bit value map of the UMG20CM-CT6.
 */
public final class BitValueMapUMG20CMCT6 extends BaseBitValueMapUMG20CM {
	
	/** Creates the only instance of this class */
	private static final BitValueMapUMG20CMCT6 INSTANCE = new BitValueMapUMG20CMCT6 ();
	
	/**
	 * Constructor
	 */
	private BitValueMapUMG20CMCT6 () {
		// Ties this bit map to the CT6 device type.
		super (DeviceType.UMG20CM_CT6);
	}
	
	/**
	 * Gets the singleton instance of this class.
	 * 
	 * @return Instance
	 */
	public static BitValueMapUMG20CMCT6 getInstance () {
		// The instance is built once when the class loads, so every call returns the same object
		// without locking.
		return INSTANCE;
	}
}
