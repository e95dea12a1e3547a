/*
 * Lists three ways of checking a device's type; each constant records whether a check by device
 * type code is allowed, which only SERIALNUMBER_ONLY forbids.
 */
package de.telranix.pasw.device.umg103plusbase.deviceversioninfo;

public enum DeviceTypeCheckCriteria
{
	SERIALNUMBER_ONLY(false), 
	DEVICETYPE_PREFERRED(true), 
	DEVICETYPE_ONLY(true);

	private final boolean m_AllowCheckByDeviceTypeCode;

	private DeviceTypeCheckCriteria(boolean allowCheckByDeviceTypeCode)
	{
		m_AllowCheckByDeviceTypeCode = allowCheckByDeviceTypeCode;
	}

	public boolean isAllowedCheckByDeviceTypeCode()
	{
		return m_AllowCheckByDeviceTypeCode;
	}
}
