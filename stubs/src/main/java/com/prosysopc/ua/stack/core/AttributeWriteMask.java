// Stand-in for com.prosysopc.ua.stack.core.AttributeWriteMask of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.core;

import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;

/**
 * The WriteMask of a node: one bit per attribute that may be written (OPC UA Part 3, WriteMask).
 */
public class AttributeWriteMask {

    /** Bit of each attribute, indexed by attribute id (1 to 22); -1 where no bit exists. */
    private static final int[] BIT_OF_ATTRIBUTE = {-1,
        14, 13, 2, 6, 5, 20, 18, 11, 15, 10, 3, 7, 21, 4, 19, 1, 0, 16, 12, 9, 8, 17};

    private final UnsignedInteger m_Value;

    public AttributeWriteMask(UnsignedInteger value) {
        m_Value = value == null ? UnsignedInteger.valueOf(0) : value;
    }

    public UnsignedInteger getValue() {
        return m_Value;
    }

    /**
     * @return true if the mask lets the attribute be written; for the Value attribute the bit
     *     covers only the Value of a VariableType
     */
    public boolean allows(UnsignedInteger attributeId) {
        int id = attributeId.intValue();
        return id > 0 && id < BIT_OF_ATTRIBUTE.length && (m_Value.longValue() & (1L << BIT_OF_ATTRIBUTE[id])) != 0;
    }

    @Override
    public String toString() {
        return "AttributeWriteMask(" + m_Value + ")";
    }
}
