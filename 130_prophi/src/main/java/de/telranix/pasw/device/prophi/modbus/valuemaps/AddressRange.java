/*
 * Holds an inclusive pair of Modbus register addresses; ValueMap tests each value's address
 * against both ends when it collects a range's content.
 */
package de.telranix.pasw.device.prophi.modbus.valuemaps;

public class AddressRange
{
    final int m_StartAddress;
    final int m_LastAddress;

    public AddressRange(int startAddress, int lastAddress)
    {
	m_StartAddress = startAddress;
	m_LastAddress = lastAddress;
    }

    public int get_LastAddress()
    {
	return m_LastAddress;
    }

    public int get_StartAddress()
    {
	return m_StartAddress;
    }

}
