package de.telranix.pasw.device.shared_503_505.modbus.onlinevalues;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.shared_503_505.modbus.valuemaps.AddressRange;
import de.telranix.pasw.device.shared_503_505.modbus.valuemaps.ValueSpecification;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collection;

/**
 * Special class to hold ByteBuffer for the different Modbus addresses
 * 
 */
public class OnlineDataPacket  {

    /**
     * This buffer is reused across reads. It is replaced only when a range needs more bytes than
     * it holds, and it never shrinks.
     */
    private ByteBuffer m_bbData;
    private final IDevice m_Device;
    private final AddressRange m_AddressRange;


    /**
     * Construct a new OnlineDataPacket for the addresses contained in the addresses range
     * 
     * @param dev the underlying Device the OnlineDataPacket reads data from
     * @param addressrange the addresses the packet includes
     */
    public OnlineDataPacket(IDevice dev, AddressRange addressrange) {
        // Starts empty, so the first readValues allocates exactly getByteCount bytes.
        m_bbData = ByteBuffer.allocate(0);
        m_Device = dev;
        m_AddressRange = addressrange;        
    }

    /**
     * Get the associated AddressRange
     *
     * @return The associated AddressRange
     */
    public AddressRange getAddressRange() {
        return m_AddressRange;
    }

    /**
     * Check if the packet contains the value for the given ValueType
     *
     * @param valuetype the ValueType
     * @return true if it is contained
     */
    public boolean containsValue(ValueType valuetype) {
        boolean result = false;
        Collection<ValueSpecification> valspecs = 
                m_AddressRange.getOffset2ValueSpecificationMap().values();
        for (ValueSpecification valspec: valspecs) {
            // Linear search over the offset map. Each specification must have a non-null value
            // type.
            if (valspec.getValueType().equals(valuetype)) {
                result = true;
                break;
            }
        }
        return result;
    }
    
    /**
     * Read values from device
     *
     * @return the ByteBuffer holding the read data
     * @throws IOException on I/O errors
     */
    public ByteBuffer readValues() throws IOException {
        ByteBuffer result = null;
        if (m_bbData != null) {
            m_bbData.clear();
        }
        
        // reallocate if the buffer is too small for the address range
        int bytecount = m_AddressRange.getByteCount();
        if (m_bbData == null || m_bbData.capacity() < bytecount) {
            m_bbData = ByteBuffer.allocate(bytecount);
            m_bbData.order(ByteOrder.LITTLE_ENDIAN);
        }
        // The limit restricts the read to this range even when a larger buffer is reused.
        m_bbData.limit(bytecount);
        m_bbData.position(0);

        IModbusService modbus = m_Device.getService(IModbusService.class);

        try {
            // Start addresses above 32767 wrap to negative values in the short cast, e.g. 40000
            // becomes -25536.
            modbus.readData((short) m_AddressRange.getStartAddress(), m_bbData, null);
        } finally {
            // The service is closed even when the read fails, and the exception still propagates.
            modbus.closeService();
        }
        // The internal buffer itself is returned, not a copy, so the next readValues overwrites
        // its contents.
        result = m_bbData;
        // Callers decode the data with the byte order of this range.
        result.order(m_AddressRange.getByteOrder());
        return result;
    }
}
