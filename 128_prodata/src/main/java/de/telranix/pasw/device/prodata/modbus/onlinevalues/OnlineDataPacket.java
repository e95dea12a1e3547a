package de.telranix.pasw.device.prodata.modbus.onlinevalues;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * This class represents a range of device values to be read in one pass.
 *
 */
public class OnlineDataPacket {

    /**
     * This is the buffer into which incoming data is written. The buffer is
     * created on the fly when required.
     */
    private ByteBuffer m_bbData = ByteBuffer.allocate(0);

    /**
     * The list into which we add all {@link ValueType}
     * s that are contained within the address range handled by this packet.This
     * allows us to decide whether or not we need to read this packet for data.
     */
    private final Set<ValueType> m_Values;
    /**
     * Reference to the device whose data must be read.
     */
    private final IDevice m_Device;

    /**
     * This is the first address to read data from. This can be a
     * sector/measurement register or a reading register.
     */
    private final int m_StartRegister;

    /**
     * This is the last address to read data from. This can be a
     * sector/measurement register or a reading register.
     */
    private final int m_LastRegister;

    /**
     * Constructor. The parameters define the address range that the packet is to
     * handle and the set of
     * {@link ValueType}s that are represented within
     * this address range and that we are allowed to read.
     *
     * @param device Describes the device to be addressed
     * @param startregister The first address to read data from
     * @param lastregister The last address to read data from
     * @param valueset The set of
     * {@link ValueType}s that are represented within
     * this address range
     */
    public OnlineDataPacket(final IDevice device,
            final int startregister,
            final int lastregister,
            final Set<ValueType> valueset) {

        m_Device = device;
        m_StartRegister = startregister;
        m_LastRegister = lastregister;
        // The set is copied in iteration order, so later changes to the caller's set do not change
        // which ValueTypes this packet covers. A null valueset throws here.
        m_Values = new LinkedHashSet<ValueType>(valueset.size());
        m_Values.addAll(valueset);
    }

    /**
     * Returns the start address of the range.
     *
     * @return The start address of the range.
     */
    public int getStartRegister() {
        return m_StartRegister;
    }

    /**
     * Returns the last address of the range.
     *
     * @return The last address of the range.
     */
    public int getLastRegister() {
        return m_LastRegister;
    }

    /**
     * Can be used to determine if the set of
     * {@link ValueType}s handled by this data packet
     * contains the passed
     * {@link ValueType}. If yes then the packet must
     * read the data for the passed
     * {@link ValueType}.
     *
     * @param valuetype The
     * {@link ValueType} to check for.
     * @return If the set of
     * {@link ValueType}s handled by this data packet
     * contains the passed
     * {@link ValueType}.
     */
    public boolean containsValue(ValueType valuetype) {
        boolean result = false;
        if (m_Values != null) {
            result = m_Values.contains(valuetype);
        }
        return result;
    }

    /**
     * Reads and returns the data for the address range represented by this
     * packet. The data is fetched by the {@link IModbusService} of
     * {@link #m_Device}, which is closed again after the read.
     *
     * @return The read values
     * @throws IOException If the read goes wrong.
     */
    public ByteBuffer getValues() throws IOException {

        ByteBuffer result = null;
        if (m_bbData != null) {
            m_bbData.clear();
        }

        // Each Modbus register is two bytes and both ends of the range are included. For example,
        // registers 100 to 109 are 10 registers, so 20 bytes.
        int bytecount = ((m_LastRegister + 1) - m_StartRegister) * 2;
        // The buffer is reused across reads and only reallocated when it is too small. Its initial
        // capacity of 0 forces an allocation on the first call.
        if ((m_bbData == null) || (m_bbData.capacity() < bytecount)) {
            m_bbData = ByteBuffer.allocate(bytecount);
            m_bbData.order(ByteOrder.LITTLE_ENDIAN);
        }

        // The limit caps the read at exactly this range, even when the buffer's capacity is
        // larger.
        m_bbData.limit(bytecount);
        m_bbData.position(0);

        IModbusService modbus =
                m_Device.getService(IModbusService.class);

        // read the data via Modbus from the device
        try {
            // The start register goes out as a 16-bit Modbus address. The cast keeps only the low
            // 16 bits.
            modbus.readData((short) m_StartRegister, m_bbData, null);
        } finally {
            // This runs in finally so the device's Modbus service is released even when the read
            // throws.
            modbus.closeService();
        }
        // The internal buffer is returned, not a copy. The next call clears and overwrites it, so
        // the caller must finish decoding first.
        result = m_bbData;

        return result;
    }

}
