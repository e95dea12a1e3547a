/*
 * Extends value-type details with an integer time base, appended after the inherited fields in
 * toString and exported by JAXB through its getter.
 */
package de.telranix.pasw.alarm.api.alarmdetails;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ValueDescriptionAlarmDetails extends ValueTypeAlarmDetails
{
    private int m_TimeBase;

    @XmlElement
    public int getTimeBase()
    {
        return m_TimeBase;
    }

    public void setTimeBase(int p_TimeBase)
    {
        m_TimeBase = p_TimeBase;
    }

    @Override
    public String toString()
    {
        // Example: with a time base of 60, the parent text is followed by , TimeBase: 60.
        return String.format("%s, TimeBase: %d", super.toString(), m_TimeBase);
    }
}
