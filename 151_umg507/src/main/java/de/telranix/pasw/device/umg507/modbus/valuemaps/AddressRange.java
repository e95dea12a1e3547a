/*
 * Holds a start and a last Modbus register address as a fixed pair; the constructor does not check
 * that the start is at or below the last.
 */
package de.telranix.pasw.device.umg507.modbus.valuemaps;

public class AddressRange
{
	final int m_StartAddress;
	final int m_LastAddress;

	public AddressRange(final int startaddress, final int lastaddress)
	{
		this.m_StartAddress = startaddress;
		this.m_LastAddress = lastaddress;
	}
	
	public int getLastAddress()
	{
		return m_LastAddress;
	}
	
	public int getStartAddress()
	{
		return m_StartAddress;
	}
}
