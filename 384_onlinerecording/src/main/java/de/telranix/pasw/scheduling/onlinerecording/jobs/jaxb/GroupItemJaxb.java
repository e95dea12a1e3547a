package de.telranix.pasw.scheduling.onlinerecording.jobs.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * PROPERTY access binds the getter/setter pairs, not the fields, so the XML names come from the
 * properties (threshold, TMGroupId, deviceId).
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "groupItem")
public class GroupItemJaxb
{
    private int m_Threshold;
    private String m_TMGroupId;
    private String m_TMGroupName;
    private int m_DevId;

    /**
     * @return the threshold
     */
    public int getThreshold()
    {
        return m_Threshold;
    }

    /**
     * @return the tmGroupId
     */
    public String getTMGroupId()
    {
        return m_TMGroupId;
    }

    /**
     * @return the m_DevId
     */
    public int getDeviceId()
    {
        return m_DevId;
    }

    /**
     * @return the tmGroupName
     */
    @XmlTransient
    public String getTMGroupName()
    {
        return m_TMGroupName;
    }

    /**
     * @param i the deviceId to set
     */
    public void setDeviceId(int i)
    {
        m_DevId = i;
    }

    /**
     * @param t the threshold to set
     */
    public void setThreshold(int t)
    {
        m_Threshold = t;
    }

    /**
     * @param tmGroupId the TM GroupId to set
     */
    public void setTMGroupId(String tmGroupId)
    {
        m_TMGroupId = tmGroupId;
    }

    /**
     * @param tmGroupName the tmGroupName to set
     */
    public void setTMGroupName(String tmGroupName)
    {
        m_TMGroupName = tmGroupName;
    }

}
