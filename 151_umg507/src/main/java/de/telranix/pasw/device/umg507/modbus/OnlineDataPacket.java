/*
 * Describes one contiguous, inclusive block of Modbus registers together with the value types that
 * live in it. OnlineDataService uses containsValue to decide whether the block is worth reading.
 * getValues fetches the whole block in a single readData call into a buffer that is reused across
 * calls.
 */
package de.telranix.pasw.device.umg507.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashSet;
import java.util.Set;

public class OnlineDataPacket
{
    /**
     * Copied into a LinkedHashSet, so later changes to the caller's set do not affect the packet,
     * and iteration keeps the caller's order.
     */
    private final Set<ValueType> m_Values;
    private final IDevice m_Device;
    private final int m_StartRegister;
    private final int m_LastRegister;
    /**
     * Starts with zero capacity, so the first getValues call always allocates.
     */
    private ByteBuffer m_bbData = ByteBuffer.allocate(0);

    public OnlineDataPacket(IDevice device, int startregister, int lastregister, Set<ValueType> valueset)
    {
        m_Device = device;
        m_StartRegister = startregister;
        m_LastRegister = lastregister;
        m_Values = new LinkedHashSet<ValueType>(valueset.size());
        m_Values.addAll(valueset);
    }

    public int getStartRegister()
    {
        return m_StartRegister;
    }

    public int getLastRegister()
    {
        return m_LastRegister;
    }

    public boolean containsValue(ValueType valuetype)
    {
        boolean result = false;
        if(m_Values != null)
        {
            result = m_Values.contains(valuetype);
        }
        return result;
    }

    public ByteBuffer getValues() throws IOException
    {
        ByteBuffer result = null;
        if(m_bbData != null)
        {
            m_bbData.clear();
        }
        // Registers are inclusive and two bytes each. For example, 0x0046..0x00A5 is 165 + 1 - 70
        // = 96 registers, or 192 bytes.
        int bytecount = ((m_LastRegister + 1 - m_StartRegister) * 2);
        // The buffer only grows. A large enough buffer is reused, so repeated reads of the same
        // block allocate once.
        if( (m_bbData == null) || (m_bbData.capacity() < bytecount) )
        {
            m_bbData = ByteBuffer.allocate(bytecount);
            // OnlineDataService switches this buffer to big-endian before decoding, so this order
            // only matters to other callers.
            m_bbData.order(ByteOrder.LITTLE_ENDIAN);
        }
        // The limit bounds the read to exactly this block, even when a larger buffer is being
        // reused.
        m_bbData.limit(bytecount);
        m_bbData.position(0);
        IModbusService modbus = m_Device.getService(IModbusService.class);
        try
        {
            modbus.readData((short)m_StartRegister, m_bbData, null);
        }
        finally
        {
            // Runs even when readData throws, so the Modbus service is released on failure too.
            modbus.closeService();
        }
        // Returns the internal buffer itself. The next call overwrites it, so decoding must finish
        // before getValues is called again.
        result = m_bbData;
        return result;
    }
}
