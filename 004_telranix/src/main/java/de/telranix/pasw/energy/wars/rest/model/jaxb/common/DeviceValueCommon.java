/*
 * Mutable JAXB bean carrying one device's values together with its id, project, value type,
 * timebase and online flag; it only holds state and applies no checks.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.common;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * With PROPERTY access JAXB binds through the getter and setter pairs, so element names follow the
 * accessors (project, value) rather than the field names.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class DeviceValueCommon
{

    private String m_DeviceId;
    private String m_ProjectName;
    private Values m_Values;
    private Types m_Type;
    /**
     * Boxed so an unset timebase stays null, whereas the online flag defaults to false.
     */
    private Long m_Timebase;
    private boolean m_Online;

    public String getDeviceId()
    {
        return m_DeviceId;
    }

    public void setDeviceId(String deviceId)
    {
        this.m_DeviceId = deviceId;
    }

    public String getProject()
    {
        return m_ProjectName;
    }

    public void setProject(String projectName)
    {
        this.m_ProjectName = projectName;
    }

    public Values getValue()
    {
        return m_Values;
    }

    public void setValue(Values values)
    {
        this.m_Values = values;
    }

    public Types getType()
    {
        return m_Type;
    }

    public void setType(Types type)
    {
        this.m_Type = type;
    }

    public Long getTimebase()
    {
        return m_Timebase;
    }

    public void setTimebase(Long timebase)
    {
        this.m_Timebase = timebase;
    }

    public boolean isOnline()
    {
        return m_Online;
    }

    public void setOnline(boolean online)
    {
        this.m_Online = online;
    }

    @Override
    public String toString()
    {
        // Prints the field names rather than the property names, which suits logging.
        return "DeviceValueCommon{" + "m_DeviceId=" + m_DeviceId + ", m_ProjectName=" + m_ProjectName + ", m_Values=" + m_Values + ", m_Type=" + m_Type + ", m_Timebase=" + m_Timebase + ", m_Online=" + m_Online + '}';
    }

}
