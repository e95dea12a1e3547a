/*
 * Device alarm details with a free-text cause, serialized by JAXB through the annotated getters.
 */
package de.telranix.pasw.alarm.api.alarmdetails;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class DeviceErrorAlarmDetails extends AbstractDeviceAlarmDetails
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
        // Example: device 42 with cause timeout gives DeviceId: 42, Cause: timeout; a null cause
        // prints as null.
        return String.format("%s, Cause: %s", super.toString(), m_Cause);
    }
}
