package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.ValueType;

/**
 * 
 *  Class packing the value type and value in a file into a single object
 * 
 */
public class ValueTypeInFile {
    
    /**
     * Value type readable by the application
     */
    private final ValueType m_ValueType;
    /**
     * Value kind is the type of value in stream
     */
    private final ValueKind m_ValueKind;

    /**
     * Constructor to create a ValueTypeInFile pair
     * @param valuetype The value type readable by the application
     * @param valuekind The value kind is the type of value existing in the stream
     */
    public ValueTypeInFile(ValueType valuetype, ValueKind valuekind) {
        // There are no null checks. ValueType is the application-facing type, while ValueKind
        // tells how the value is encoded in the file stream. Both are kept as given and never
        // change.
        m_ValueType = valuetype;
        m_ValueKind = valuekind;
        
    }

    /**
     * returns the value type readable by the application
     * @return a value type readable by the application
     */
    public ValueType getValueType() {
        return m_ValueType;
    }

    /**
     * returns the value kind that is the type included in the stream
     * @return the value kind in the stream
     */
    public ValueKind getValueKind() {
        return m_ValueKind;
    }

}
