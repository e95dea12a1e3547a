/*
 * Immutable pairing of a device and a value type, so both can travel as one object.
 */
package de.telranix.pasw.device;

public class DeviceValuetype
{
	private final IDevice		m_Device;
	private final ValueType		m_ValueType;

	public DeviceValuetype(IDevice device, ValueType vType)
	{
		m_Device = device;
		m_ValueType = vType;
	}

	public IDevice getDevice()
	{
		return m_Device;
	}

	public ValueType getValueType()
	{
		return m_ValueType;
	}
}
