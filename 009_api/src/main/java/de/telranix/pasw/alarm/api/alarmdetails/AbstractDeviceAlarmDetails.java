/*
 * JAXB-annotated base for device-related alarm details, holding a numeric device id whose text
 * subclasses prefix to their own toString output.
 */
package de.telranix.pasw.alarm.api.alarmdetails;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public abstract class AbstractDeviceAlarmDetails implements IAlarmDetailObject
{
    private long m_Device;

    @XmlElement
    public long getDevice()
    {
        return m_Device;
    }

    public void setDevice(long p_DeviceId)
    {
        m_Device = p_DeviceId;
    }

    @Override
    public String toString()
    {
        // Yields, for example, DeviceId: 42; subclasses prepend this through super.toString().
        return String.format("DeviceId: %d", m_Device);
    }
}
