package de.telranix.pasw.device.umg96rm.modbus.online;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.umg96rm.modbus.services.MappedValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * This class represents one online-packet in which the counter readings will
 * read in. The reading is done smartly so that all registers from 
 * {@link #getStartRegister()} to {@link #getLastRegister()} will be read via one
 * long data packet.
 */
public abstract class OnlineDataPacket {
    /** The value types contained in the packet. */
    private final Set<ValueType> m_Values;
    /** Buffer for reading values. */
    private ByteBuffer m_bbData = ByteBuffer.allocate(0);
    /** The device to use. */
    private final IDevice m_Device;
    /** The register address of the first value in the packet. */
    private final int m_StartRegister;
    /** The register address of the last value in the packet. */
    private final int m_LastRegister;

    /**
     * C'tor.
     *
     * @param device The device to read the packet from.
     * @param startregister Start address of the packet.
     * @param lastregister Last address of the packet.
     * @param valueset Set of values contained by the packet.
     */
    public OnlineDataPacket(IDevice device, int startregister, int lastregister, Set<ValueType> valueset) {
        m_Device = device;
        m_StartRegister = startregister;
        m_LastRegister = lastregister;
        // Copied into a LinkedHashSet so later changes to the caller's set don't alter this
        // packet.
        m_Values = new LinkedHashSet<>(valueset.size());
        m_Values.addAll(valueset);
    }

    /**
     * @return the m_StartRegister
     */
    public int getStartRegister() {
        return m_StartRegister;
    }

    /**
     * @return the m_LastRegister
     */
    public int getLastRegister() {
        return m_LastRegister;
    }

    public boolean containsValue(ValueType valuetype) {
        return m_Values.contains(valuetype);
    }

    /**
     * Read in the values belonging to this packet.
     *
     * @param mappedValues Mapped values from the u/i inputs.
     * @throws IOException if communication fails.
     */
    public abstract void readValues(Map<ValueType, MappedValue> mappedValues) throws IOException;
    
    /**
     * Read all needed data for this packet.
     * 
     * @return ByteBuffer that contains the packet data.
     * @throws IOException if communication failed.
     */
    protected ByteBuffer getValues() throws IOException {
        ByteBuffer result = null;

        if (m_bbData != null) {
            m_bbData.clear();
        }
        // Each Modbus register holds two bytes, e.g. registers 100 to 103 give (103 + 1 - 100) * 2
        // = 8 bytes.
        int bytecount = (m_LastRegister + 1 - m_StartRegister) * 2;

        // The buffer is reused between reads and only replaced when it is too small, so capacity
        // may exceed the packet length.
        if ((m_bbData == null) || (m_bbData.capacity() < bytecount)) {
            m_bbData = ByteBuffer.allocate(bytecount);
            m_bbData.order(ByteOrder.LITTLE_ENDIAN);
        }
        // set limit for the correct packet length
        m_bbData.limit(bytecount);
        // be sure position is at 0
        m_bbData.position(0);

        IModbusService modbus = m_Device.getService(IModbusService.class);
        try {
        // The start register is cast to short, so it must fit in 16 bits.
        modbus.readData((short) m_StartRegister, m_bbData, null);
        } finally {
        // Closed in finally so the service is released even when the read throws.
        modbus.closeService();
        }
        // Returns the shared buffer itself; its content is overwritten on the next call.
        result = m_bbData;
        // return the current content data
        return result;
    }
}
