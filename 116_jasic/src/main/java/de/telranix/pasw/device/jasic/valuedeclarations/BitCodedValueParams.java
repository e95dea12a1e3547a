package de.telranix.pasw.device.jasic.valuedeclarations;

import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * Parameters related to bit coded files.
 */
public class BitCodedValueParams {

    /**
     * The type under which the value is kept in storage, which may differ from the type in the
     * file.
     */
    private final ValueType m_ValueType;
    /**
     * The ValueType as transmitted in the file, not as contained in storage.
     */
    private final ValueType m_ValueTypeInFile;
    private final int m_BitPattern;

    /**
     * Immutable holder; values are stored as given without checks.
     */
    public BitCodedValueParams(ValueType valueType, ValueType valueTypeInFile, int bitPattern) {
        m_ValueType = valueType;
        m_ValueTypeInFile = valueTypeInFile;
        m_BitPattern = bitPattern;
    }

    public ValueType getValueType() {
        return m_ValueType;
    }

    public ValueType getValueTypeInFile() {
        return m_ValueTypeInFile;
    }

    public int getBitPattern() {
        return m_BitPattern;
    }
}
