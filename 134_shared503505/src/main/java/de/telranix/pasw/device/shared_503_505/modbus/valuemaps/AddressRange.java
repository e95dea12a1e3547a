package de.telranix.pasw.device.shared_503_505.modbus.valuemaps;

import java.nio.ByteOrder;
import java.util.Map;

/**
 * Class to contain information about address ranges to read online values from
 *
 */
public class AddressRange {
    /**
     * The fields are final, and the offset map is stored as passed in, not copied.
     */
    final int m_StartAddress;
    final int m_LastAddress;
    final int m_ByteCount;
    final ByteOrder m_ByteOrder;
    final Map<Integer, ValueSpecification> m_ValueTypes;

    /**
     * Construct a new AddressRange
     * The bytecount will be calculated from the start-/endaddresses
     * Assumes big endian byte order
     * 
     * @param startaddress the startaddress
     * @param lastaddress the lastaddress
     * @param offset2valuespec the offset2ValueSpecificationMap
     */
    public AddressRange(int startaddress, int lastaddress, 
            Map<Integer, ValueSpecification> offset2valuespec) {
        // Each register is 2 bytes and both end addresses are inclusive: start 100, last 109 gives
        // 10 registers, so 20 bytes.
        this(
                startaddress, 
                lastaddress, 
                (lastaddress - startaddress + 1) * 2, // one registeraddress = 2Byte 
                ByteOrder.BIG_ENDIAN, 
                offset2valuespec);
    }
    
    /**
     * Construct a new AddressRange
     * 
     * @param startaddress the startaddress
     * @param lastaddress the lastaddress
     * @param bytecount the bytecount
     * @param byteorder the byteorder
     * @param offset2valuespec the offset2ValueSpecificationMap
     */
    public AddressRange(int startaddress, int lastaddress, int bytecount, 
            ByteOrder byteorder, Map<Integer, ValueSpecification> offset2valuespec) {
        // The byte count is taken as given and is not checked against the addresses.
        m_StartAddress = startaddress;
        m_LastAddress = lastaddress;
        m_ByteCount = bytecount;
        m_ByteOrder = byteorder;
        m_ValueTypes = offset2valuespec;
    }

    /**
     * Get the last address of the AddressRange
     * 
     * @return the last address
     */
    public int getLastAddress() {
        return m_LastAddress;
    }
    
    /**
     * Get the start address of the AddressRange
     * 
     * @return the start address
     */
    public int getStartAddress() {
        return m_StartAddress;
    }
    
    /**
     * Get the number of bytes in the AddressRange
     * 
     * @return the number of bytes
     */
    public int getByteCount() {
        return m_ByteCount;
    }
    
    /**
     * Get the byteorder of the AddressRange
     * 
     * @return the byteorder
     */
    public ByteOrder getByteOrder() {
        return m_ByteOrder;
    }

    /**
     * Returns a map containing ValueTypes mapped to their offset in
     * the ByteBuffer received from the device
     * 
     * @return a map containing ValueTypes mapped to their offset
     */
    public Map<Integer, ValueSpecification> getOffset2ValueSpecificationMap() {
        // Returns the stored map itself, so changes made through it affect every user of this
        // range.
        return m_ValueTypes;
    }
}
