/*
 * Mutable holder for a single float value together with its start and end times.
 */
package de.telranix.pasw.application.values;

public class OnlineValue {
    private long m_StartTime;
    private long m_EndTime;
    private float m_Value;

    public OnlineValue() {
        // Zero for both times and for the value.
        this(0, 0, 0);
    }

    public OnlineValue(long _startTime, long _endTime, float _value) {
        m_StartTime = _startTime;
        m_EndTime = _endTime;
        m_Value = _value;
    }

    public long getStartTime() {
        return m_StartTime;
    }

    public void setStartTime(long _startTime) {
        m_StartTime = _startTime;
    }

    public long getEndTime() {
        return m_EndTime;
    }

    public void setEndTime(long _endTime) {
        m_EndTime = _endTime;
    }

    public float getValue() {
        return m_Value;
    }

    public void setValue(float _value) {
        m_Value = _value;
    }
}
