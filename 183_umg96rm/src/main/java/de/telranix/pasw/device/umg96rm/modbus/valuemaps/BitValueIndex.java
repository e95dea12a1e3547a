package de.telranix.pasw.device.umg96rm.modbus.valuemaps;

import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * The index of a single bitpattern
 *
 */
public class BitValueIndex {
    /** The value used to search in the mask */
    private final int m_BitPattern;

    /** The valuetype on this position */
    private final ValueType m_ValueType;

    /**
     * Constructor.
     * @param bitPattern the bitpattern
     * @param valueType the valuereference
     */
    public BitValueIndex(int bitPattern, ValueType valueType) {
        // Both fields are fixed here. equals and hashCode are not overridden, so two indexes with
        // equal contents stay separate entries in a hash set.
        m_BitPattern = bitPattern;
        m_ValueType = valueType;
    }

    public int getBitPattern() {
        return m_BitPattern;
    }

    public ValueType getValueType() {
        return m_ValueType;
    }
}
