package de.telranix.pasw.device.values;

import de.telranix.pasw.device.ValueType;

/**
 * Represents one minimum or maximum value. Its immutable.
 *
 *
 *
 */
public class MinMaxValue {
    /**
     * All fields are final and there are no setters, so an instance never changes after
     * construction.
     */
    private final MinMaxEnum m_Type;
    private final ValueType m_ValueType;
    private final float m_Value;
    private final long m_Time;
    private final boolean m_IsLocalTime;

    /**
     * Creates a new instance with the provided paramters. The UTC time flag is
     * unset.
     *
     * @param type what kind of min/max value we represent
     * @param valueType the type of the measured value
     * @param value the final min/max value
     * @param time the time where this value occured
     */
    public MinMaxValue(MinMaxEnum type, ValueType valueType, float value, long time) {
        m_Type = type;
        m_Value = value;
        m_Time = time;
        m_ValueType = valueType;
        // False means the time is treated as UTC, the same as passing false to the other
        // constructor.
        m_IsLocalTime = false;
    }

    /**
     * Creates a new instance with the provided paramters.
     *
     * @param type what kind of min/max value we represent
     * @param valueType the type of the measured value
     * @param value the final min/max value
     * @param time the time where this value occured
     * @param islocaltime the time is not in UTC
     */
    public MinMaxValue(MinMaxEnum type, ValueType valueType, float value, long time, boolean islocaltime) {
        // Type and value type are stored as given, including null.
        m_Type = type;
        m_Value = value;
        m_Time = time;
        m_ValueType = valueType;
        m_IsLocalTime = islocaltime;
    }

    /**
     * What kind of min/max value do we represent?
     */
    public MinMaxEnum getType() {
        return m_Type;
    }

    /**
     * THe payload-type ov the value represented by this instance.
     */
    public ValueType getValueType() {
        return m_ValueType;
    }

    /**
     * The time of occurence.
     */
    public long getTime() {
        return m_Time;
    }

    /**
     * The min/max value. Type of the value depends on t @see MinMaxEnum and the
     * value depends on the ValueType
     */
    public float getValue() {
        return m_Value;
    }

    /**
     * @return true if time is in local Time
     */
    public boolean isIsLocalTime() {
        // False means UTC; the time value itself is not converted here.
        return m_IsLocalTime;
    }
}
