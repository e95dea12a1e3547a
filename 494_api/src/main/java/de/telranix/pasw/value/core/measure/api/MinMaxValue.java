package de.telranix.pasw.value.core.measure.api;

import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * Enthält min, max oder Mittelwert sowie Zeitpunkt, zu welchem dieser erfasst wurde
 */
public class MinMaxValue
{
    /**
     * Fields never change after construction; the clone methods return new instances instead.
     * Value and time are boxed, so they may be null.
     */
    private final IMinMaxType m_Type;
    private final ValueType   m_ValueType;
    private final Float       m_Value;
    private final Long        m_Time;
    private final boolean     m_IsLocalTime;

    /**
     * Erzeugt einen MinMaxValue mit den jeweilig angegebenen Werten.
     * 
     * @param type Art des Minimums / Maximums
     * @param valueType Einheitentyp des Wertes
     * @param value Der ermittelte Wert
     * @param time Der Zeitpunkt, zudem der Wert ermittelt wurde
     */
    public MinMaxValue(IMinMaxType type, ValueType valueType, Float value, Long time)
    {
        // Without the flag, the time is taken as not local.
        this(type,valueType,value,time,false);
    }

    /**
     * Erzeugt einen MinMaxValue mit den jeweilig angegebenen Werten.
     * 
     * @param type Art des Minimums / Maximums
     * @param valueType Einheitentyp des Wertes
     * @param value Der ermittelte Wert
     * @param time Der Zeitpunkt, zudem der Wert ermittelt wurde
     * @param islocaltime True, wenn der Zeitpunkt die lokale Zeit ist
     */
    public MinMaxValue(IMinMaxType type, ValueType valueType, Float value, Long time,
            boolean islocaltime)
    {
        m_Type = type;
        m_Value = value;
        m_Time = time;
        m_ValueType = valueType;
        m_IsLocalTime = islocaltime;
    }

    /**
     * Die Art des Minimums / Maximums
     * 
     * @return IMinMaxType
     */
    public IMinMaxType getType()
    {
        return m_Type;
    }

    /**
     * Liefert den Einheitentyp des Wertes
     * 
     * @return ValueType
     */
    public ValueType getValueType()
    {
        return m_ValueType;
    }

    /**
     * Liefert den Zeitpunkt
     * 
     * @return Zeitpunkt - Long
     */
    public Long getTime()
    {
        return m_Time;
    }

    /**
     * Liefert den Wert
     * 
     * @return Float
     */
    public Float getValue()
    {
        return m_Value;
    }

    /**
     * Indicates whether the time is local time.
     * 
     * @return True, wenn die Zeit lokal ist
     */
    public boolean isIsLocalTime()
    {
        return m_IsLocalTime;
    }
    
    /**
     * Clones the object with a new value.
     * 
     * @param value The value used for the clone.
     * 
     * @return A clone with the given value. 
     */
    public MinMaxValue cloneWithValue(Float value) {
        // Keeps type, unit type, time and the local-time flag; only the value changes.
        return new MinMaxValue(getType(), getValueType(), value, getTime(), isIsLocalTime());
    }
    /**
     * Clones the object with a new time value; the clone's time is not local time.
     * 
     * @param time The time used for the clone.
     * 
     * @return A clone with the given time. 
     */
    public MinMaxValue cloneWithTime(Long time) {
        // Goes through the four-argument constructor, so the local-time flag is always reset to
        // false, even if this instance had it set.
        return new MinMaxValue(getType(), getValueType(), getValue(), time);
    }
    /**
     * Clones the object with a new time value.
     * 
     * @param time The time used for the clone.
     * @param isLocalTime Indicates whether the time used for the clone is local time.
     * @return A clone with the given time. 
     */
    public MinMaxValue cloneWithTime(Long time, boolean isLocalTime) {
        // Use this overload to carry the local-time flag over, e.g. cloneWithTime(t,
        // isIsLocalTime()).
        return new MinMaxValue(getType(), getValueType(), getValue(), time, isLocalTime);
    }
}
