/*
 * Holds one recorded value's internal variable name and unit, both defaulting to "". The class
 * does not override equals, so lists compare instances by identity.
 */
package de.telranix.pasw.programmingbase;

/**
 * Data container class for recording values
 */
public class RecordingValue {

    private String m_InternalVarName = "";
    private String m_Unit = "";

    /**
     * Copies the name and unit; a null source gives an empty name and unit.
     */
    public RecordingValue(RecordingValue value) {
        if (value != null) {
            m_InternalVarName = value.getInternalName();
            m_Unit = value.getUnit();
        } else {
            m_InternalVarName = "";
            m_Unit = "";
        }
    }

    public RecordingValue(String internalName) {
        m_InternalVarName = internalName;
    }

    public String getInternalName() {
        return m_InternalVarName;
    }

    public void setInternalName(String name) {
        m_InternalVarName = name;
    }

    public String getUnit() {
        return m_Unit;
    }

    public void setUnit(String unit) {
        m_Unit = unit;
    }
}
