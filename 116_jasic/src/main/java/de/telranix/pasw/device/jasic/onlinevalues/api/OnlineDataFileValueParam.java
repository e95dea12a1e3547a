/*
 * Holds one entry of an online values file: either a value type with both time-stamp flags false,
 * or a time-stamp marker with no value type.
 */
package de.telranix.pasw.device.jasic.onlinevalues.api;

import de.telranix.pasw.value.core.legacy.api.ValueType;

public class OnlineDataFileValueParam {

    private final ValueType m_ValueType;
    private final boolean m_IsStartTimeStamp;
    private final boolean m_IsStopTimeStamp;

    public OnlineDataFileValueParam(ValueType vType) {
        m_ValueType = vType;
        m_IsStartTimeStamp = false;
        m_IsStopTimeStamp = false;
    }

    /**
     * Time-stamp marker; the value type stays null, so callers must check the flags before using
     * getValueType.
     */
    public OnlineDataFileValueParam(boolean isStartTimeStamp, boolean isStopTimeStamp) {
        m_ValueType = null;
        m_IsStartTimeStamp = isStartTimeStamp;
        m_IsStopTimeStamp = isStopTimeStamp;
    }

    public ValueType getValueType() {
        return m_ValueType;
    }

    public boolean isStartTimeStamp() {
        return m_IsStartTimeStamp;
    }

    public boolean isStopTimeStamp() {
        return m_IsStopTimeStamp;
    }

}
