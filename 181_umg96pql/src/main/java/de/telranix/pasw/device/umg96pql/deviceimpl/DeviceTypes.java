package de.telranix.pasw.device.umg96pql.deviceimpl;

/**
 * Each device variant has a serial-number prefix and a device type code. For example, UMG96PQ_L
 * has prefix 27 and type code 32.
 */
public enum DeviceTypes {

	UMG96PQ_L(27, 32), UMG96PQ_L_IT(29, 34);

	private final int m_SerialNumPrefix;

	private final int m_DeviceTypeCode;

	
	
	
	/**
	 * Konstruktor.
	 * 
	 * @param serialNumPrefix
	 *            Typprefix im Umg96PQ L
	 * @param deviceTypeCode
	 *            Typcode im Umg96PQ L
	 * 
	 */
	DeviceTypes(final int serialNumPrefix, final int deviceTypeCode) {
		m_SerialNumPrefix = serialNumPrefix;
		m_DeviceTypeCode = deviceTypeCode;
	}

   
   
	/**
	 * Gebe den Seriennummerprefix zurück.
	 */
	public int getSerialNumPrefix() {
		return m_SerialNumPrefix;
	}

	
	
   
	/**
	 * Gebe die Gerätetypcode zurück.
	 */
	public int getDeviceTypeCode() {
		return m_DeviceTypeCode;
	}

}
