/*
 * Device-independent alarm details holding only a cause string, marked for JAXB by its root
 * element and getter annotation.
 */
package de.telranix.pasw.alarm.api.alarmdetails;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class UniversalAlarmDetails implements IAlarmDetailObject
{

    private String m_Cause;

    @XmlElement
    public String getCause()
    {
        return m_Cause;
    }

    public void setCause(String p_Cause)
    {
        m_Cause = p_Cause;
    }

    @Override
    public String toString()
    {
        // String.format prints a null cause as Cause: null.
        return String.format("Cause: %s", m_Cause);
    }
}
