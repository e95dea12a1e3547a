package de.telranix.pasw.device.umg96s.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Describes one contiguous register block, from start to last register inclusive, and the value
 * types it carries in insertion order.
 */
public class OnlineDataPacket
{
    private final Set<ValueType> m_Values = new LinkedHashSet<ValueType>(50);
    private final IDevice m_Device;
    private ByteBuffer m_bbData = ByteBuffer.allocate(0);
    private int m_StartRegister;
    private int m_LastRegister;

    public OnlineDataPacket(IDevice device)
    {
        m_Device = device;
    }

    public void setStartRegister(int iRegister)
    {
        m_StartRegister = iRegister;
    }

    public int getStartRegister()
    {
        return m_StartRegister;
    }

    public void setLastRegister(int iRegister)
    {
        m_LastRegister = iRegister;
    }

    /** Number of bytes from the start register up to and including the last register
     *
     * @return byte count
     */
    public int getByteCount()
    {
        // For example, start 100 and last 109 give 20 bytes. A last register below the start gives
        // zero or a negative count.
        return (m_LastRegister + 1 - m_StartRegister) * 2;
    }

    public void addValueType(Values value, Types type)
    {
        // Duplicates are ignored, and the order of first insertion is kept.
        m_Values.add(ValueType.valueOf(value, type));
    }

    /** Return a Set of ValuTyp found in this paket
     *
     * @return Set<ValueType>
     */
    public Set<ValueType> getValueTypes()
    {
        // Returns a copy, so changes by the caller do not touch the packet. m_Values is final and
        // always set, so the else branch never runs.
        LinkedHashSet<ValueType> valueTypes = null;
        Iterator iterator;
        if (m_Values != null)
        {
            iterator = m_Values.iterator();
            valueTypes = new LinkedHashSet<ValueType>(m_Values.size());
            while(iterator.hasNext())
            {
                valueTypes.add((ValueType) iterator.next());
            }
        }
        else
        {
            valueTypes = new LinkedHashSet<ValueType>(0);
        }
        return valueTypes;
    }

    /** Return all values between first and last register
     *
     * @return ByteBuffer containing the values
     * @throws IOException
     */
    public ByteBuffer getValues() throws IOException
    {
        IModbusService modbusService = null;
        if (m_bbData != null)
        {
            // clear makes remaining() equal the capacity, so the size check compares the whole
            // buffer.
            m_bbData.clear();
        }
        
        if (m_bbData == null || 
                m_bbData.remaining() != (m_LastRegister + 1 - m_StartRegister) * 2)
        {
            // The buffer is reallocated only when the register range changes size.
            m_bbData = ByteBuffer.allocate((m_LastRegister + 1 - m_StartRegister) * 2);
            // Callers must read multi-byte values from this buffer as big-endian (Modbus order).
            m_bbData.order(ByteOrder.BIG_ENDIAN);
        }

        modbusService = m_Device.getService(IModbusService.class);
        try
        {
            modbusService.readData((short) m_StartRegister, m_bbData, null);
        }
        finally
        {
            modbusService.closeService();
        }
        // The same internal buffer is returned and overwritten on each call, so callers must
        // finish reading it before the next getValues.
        return m_bbData;
    }
}
