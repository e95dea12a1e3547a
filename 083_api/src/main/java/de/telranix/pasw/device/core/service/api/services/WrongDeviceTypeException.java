/*
 * Reports an unexpected device type as an IOException; the expected type string is stored, and
 * each message is built when requested rather than passed to the superclass constructor.
 */
package de.telranix.pasw.device.core.service.api.services;

import java.io.IOException;

public class WrongDeviceTypeException extends IOException
{
	private final String m_DeviceType;
	
	public WrongDeviceTypeException(String deviceType)
	{
		super();
		
		m_DeviceType = deviceType;
	}
	
	@Override
	@SuppressWarnings("ExplicitArrayForVarargs")	
	public String getMessage()
	{
		return String.format("Wrong device type! (Expected type was %s)", m_DeviceType);
	}
	
	@Override
	@SuppressWarnings("ExplicitArrayForVarargs")
	public String getLocalizedMessage()
	{
		// Joins two Bundle texts with the stored type in the form "message (label:type)".
		return String.format
			(
				"%s (%s:%s)",
				Bundle.Device_WrongDeviceType_Message(),
				Bundle.Device_ExpectedType(),
				m_DeviceType
			);
	}
}
