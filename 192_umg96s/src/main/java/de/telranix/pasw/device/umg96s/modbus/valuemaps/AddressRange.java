/*
 * Holds a fixed pair of Modbus register addresses, a start and a last one, set in the constructor
 * and only read afterwards.
 */
package de.telranix.pasw.device.umg96s.modbus.valuemaps;

public class AddressRange
{
    final int m_StartAddress;
    final int m_LastAddress;

    public AddressRange(int start, int last)
    {
        m_StartAddress = start;
        m_LastAddress = last;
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
