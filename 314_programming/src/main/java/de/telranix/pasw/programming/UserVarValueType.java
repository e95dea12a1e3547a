/*
 * Value types of user variables, each with its Basic type keyword and Modbus byte count. toString
 * shows a localized label looked up under UserVarProgPart.ValueType.<name>; for example,
 * FloatValue uses UserVarProgPart.ValueType.FloatValue.
 */
package de.telranix.pasw.programming;

import de.telranix.pasw.programming.tools.ResourceTool;

public enum UserVarValueType {
    ByteValue("BYTE", 2),
    CharValue("CHAR", 2),
    ShortValue("SHORT", 2),
    WordValue("WORD", 2),
    IntValue("INT", 4),
    UIntValue("UINT", 4),
    FloatValue("FLOAT", 4),
    DoubleValue("DOUBLE", 8),
    /**
     * Boolean variables use the SHORT keyword and 2 bytes, the same as ShortValue.
     */
    BooleanValue("SHORT", 2);

    private final String m_BasicName;
    private final int m_ModbusByteCount;

    UserVarValueType(String basicName, int byteCount) {
        m_BasicName = basicName;
        m_ModbusByteCount = byteCount;
    }

    @Override
    public String toString() {
        return ResourceTool.getResource("UserVarProgPart.ValueType." + name()); //NOI18N
    }

    public String getBasicName() {
        return m_BasicName;
    }

    public int getModbusByteCount() {
        return m_ModbusByteCount;
    }
}
