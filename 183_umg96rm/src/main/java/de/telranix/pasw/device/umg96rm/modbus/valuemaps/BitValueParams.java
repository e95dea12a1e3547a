package de.telranix.pasw.device.umg96rm.modbus.valuemaps;

import de.telranix.pasw.value.core.legacy.api.ValueType;

public class BitValueParams {
    /** the modbus address of this value */
    private final int m_ModbusAddress;
    /** the bitpattern of this value */
    private final int m_BitPattern;
    /** the valuetype of this value */
    private final ValueType m_ValueType;

    /**
     * Constructor
     */
    public BitValueParams(int address, int bitpattern, ValueType vtype) {
        // Stored as given, with no range check; the object is immutable afterwards.
        m_ModbusAddress = address;
        m_BitPattern = bitpattern;
        m_ValueType = vtype;
    }

    public int getModbusAddress() {
        return m_ModbusAddress;
    }

    public int getBitPattern() {
        return m_BitPattern;
    }

    public ValueType getValueType() {
        return m_ValueType;
    }
}
