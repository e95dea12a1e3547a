package de.telranix.pasw.device.umg103.modbus.valuemaps;

/**
 * Pair of Modbus addresses. The constructor does not check that the start address is at most the
 * last address.
 */
public class AddressRange
{

    final int m_StartAddress;
    final int m_LastAddress;

    /**
     * Initializes a new instance of AddressRange.
     * @param startAddress The modbus start address.
     * @param lastAddress The last modbus address.
     */
    public AddressRange(int startAddress, int lastAddress)
    {
        m_StartAddress = startAddress;
        m_LastAddress = lastAddress;
    }

    /**
     * The last modbus address.
     */
    public int getLastAddress()
    {
        return m_LastAddress;
    }

    /**
     * The first modbus address.
     */
    public int getStartAddress()
    {
        return m_StartAddress;
    }
}
