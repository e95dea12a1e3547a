/*
 * Represents one contiguous block of Modbus registers, from a start register to a last register
 * inclusive, together with the value types read from it. Subclasses fetch data through getValues,
 * which reads the whole block over the device's Modbus service into one reused buffer. The
 * BiConsumer form of readValues lets a caller pass a special decoder, which the default
 * implementation ignores.
 */
package de.telranix.pasw.device.umg96rmbase.modbus.tools;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

/**
 * Abstract class for Data packet
 *
 */
public abstract class OnlineDataPacket {

    /**
     * The buffer starts empty, so the first read of a non-empty range reallocates it at the needed
     * size and in little-endian order.
     */
    private ByteBuffer m_bbData = ByteBuffer.allocate(0);

    private final Set<ValueType> m_Values;

    private final IDevice m_Device;

    private final int m_StartRegister;

    private final int m_LastRegister;

    public OnlineDataPacket(IDevice device, int startregister, int lastregister, Set<ValueType> valueset) {
        m_Device = device;
        m_StartRegister = startregister;
        m_LastRegister = lastregister;
        // The value types are copied into a LinkedHashSet, so later changes to the caller's set do
        // not affect the packet and iteration keeps insertion order.
        m_Values = new LinkedHashSet<ValueType>(valueset.size());
        m_Values.addAll(valueset);

    }

    public int getStartRegister() {
        return m_StartRegister;
    }

    public int getLastRegister() {
        return m_LastRegister;
    }

    public boolean containsValue(ValueType valuetype) {
        return m_Values.contains(valuetype);
    }

    protected ByteBuffer getValues() throws IOException {
        ByteBuffer result = null;

        if (m_bbData != null) {
            m_bbData.clear();
        }
        // Each register is two bytes and the range is inclusive, so registers 5974 to 6033 give 60
        // × 2 = 120 bytes.
        int bytecount = (m_LastRegister + 1 - m_StartRegister) * 2;
        if (m_bbData == null || m_bbData.capacity() < bytecount) {
            m_bbData = ByteBuffer.allocate(bytecount);
            m_bbData.order(ByteOrder.LITTLE_ENDIAN);
        }
        // A larger reused buffer is cut down to exactly this block's bytes.
        m_bbData.limit(bytecount);
        m_bbData.position(0);

        IModbusService modbus = m_Device.getService(IModbusService.class);
    
        try {
            modbus.readData((short) m_StartRegister, m_bbData, null);
        } finally {
            modbus.closeService();
        }
    
        // The same buffer is returned on every call, so a later getValues overwrites data that an
        // earlier caller still holds.
        result = m_bbData;

        return result;
    }

    /**
     * read Online Value<br>
     *
     * @param mappedValues
     * @throws IOException
     */
    public abstract void readValues(Map<ValueType, MappedValue> mappedValues) throws IOException;

    /**
     * read Values with special handling for DragIndicator<br>
     *
     * @param specialDecode
     * @throws IOException
     */
    public void readValues(BiConsumer<OnlineDataPacket, ByteBuffer> specialDecode) throws IOException {
        // default implementation ignores specialDecode
        readValues(Collections.emptyMap());
    }

}
