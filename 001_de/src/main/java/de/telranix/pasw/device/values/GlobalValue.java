/*
 * Holds a meter-specific user value definition with a fixed device name and value type and an
 * editable user name and unit; each setter raises a changed flag only on a real change, and
 * saved() clears it.
 */
package de.telranix.pasw.device.values;

import de.telranix.pasw.device.IUserValue;
import de.telranix.pasw.device.ValueType;

/**
 * Data, holding information of a user value definition, which is specific for one meter.
 *
 *
 */
public class GlobalValue implements IUserValue {
    private final String m_DeviceName;
    private final ValueType m_ValueType;
    private boolean m_Changed;
    private String m_UserName;
    private String m_Unit;

    public GlobalValue(String devName, String userName, String unit, ValueType vType) {
        m_DeviceName = devName;
        m_ValueType = vType;
        m_UserName = userName;
        m_Unit = unit;
        // New instances start as changed, so they count as unsaved until saved() runs.
        m_Changed = true;
    }

    @Override
    public String getDeviceName() {
        return m_DeviceName;
    }

    @Override
    public void setUserName(String userName) {
        // A null stored name is always replaced and flagged, even by null; equal text leaves the
        // flag as it is.
        if (m_UserName == null || !m_UserName.equals(userName)) {
            m_UserName = userName;
            m_Changed = true;
        }
    }

    @Override
    public String getUserName() {
        return m_UserName;
    }

    @Override
    public void setUnit(String unit) {
        if (m_Unit == null || !m_Unit.equals(unit)) {
            m_Unit = unit;
            m_Changed = true;
        }
    }

    @Override
    public String getUnit() {
        return m_Unit;
    }

    @Override
    public ValueType getValueType() {
        return m_ValueType;
    }

    public boolean isChanged() {
        return m_Changed;
    }

    public void saved() {
        m_Changed = false;
    }

}
