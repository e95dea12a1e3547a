/*
 * Device alarm details describing a measured value: cause, actual float reading, value and type
 * strings, a start/end range and an online flag. Each field becomes a JAXB element through its
 * getter, and toString joins them after the device id.
 */
package de.telranix.pasw.alarm.api.alarmdetails;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ValueTypeAlarmDetails extends AbstractDeviceAlarmDetails
{
    private String m_Cause;
    /**
     * NaN means no reading; toString prints it as -- instead of a number.
     */
    private float m_Actual;
    private String m_Value;
    private String m_Type;
    /**
     * Start and end are printed raw by toString, with no unit conversion here.
     */
    private long m_Start;
    private long m_End;
    /**
     * toString prints online when true and hist otherwise.
     */
    private boolean m_Online;

    @XmlElement
    public String getCause()
    {
        return m_Cause;
    }

    public void setCause(String p_C)
    {
        this.m_Cause = p_C;
    }

    @XmlElement
    public float getActual()
    {
        return m_Actual;
    }

    public void setActual(float p_Actual)
    {
        this.m_Actual = p_Actual;
    }

    @XmlElement
    public String getValue()
    {
        return m_Value;
    }

    public void setValue(String p_Value)
    {
        this.m_Value = p_Value;
    }

    @XmlElement
    public String getType()
    {
        return m_Type;
    }

    public void setType(String p_Type)
    {
        this.m_Type = p_Type;
    }

    @XmlElement
    public long getStart()
    {
        return m_Start;
    }

    public void setStart(long p_Start)
    {
        this.m_Start = p_Start;
    }

    @XmlElement
    public long getEnd()
    {
        return m_End;
    }

    public void setEnd(long p_End)
    {
        this.m_End = p_End;
    }

    @XmlElement
    public boolean isOnline()
    {
        return m_Online;
    }

    public void setOnline(boolean p_Online)
    {
        this.m_Online = p_Online;
    }

    @Override
    public String toString()
    {
        // The format labels both the actual reading and m_Value as Value, in that order. Example:
        // device 7, actual 3.5, cause high, value 3.5, type temp, online, 10 to 20 gives DeviceId:
        // 7, Value: 3.5, Cause: high, Value: 3.5, Type: temp, online, from:10 to 20.
        return String.format("%s, Value: %s, Cause: %s, Value: %s, Type: %s, %s, from:%d to %d",
            super.toString(),
            Float.isNaN(m_Actual) ? "--" : Float.toString(m_Actual),
            m_Cause,
            m_Value,
            m_Type,
            m_Online ? "online" : "hist",
            m_Start,
            m_End);
    }
}
