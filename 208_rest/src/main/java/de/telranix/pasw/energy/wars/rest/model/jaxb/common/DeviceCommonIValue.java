/*
 * Identifies a device by id and project name together with a string IValue, exposed to JAXB
 * through getters and setters. Unlike DeviceCommon, it carries no timebase or online flag.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class DeviceCommonIValue {

    private String m_DeviceId;
    private String m_ProjectName;
  
    /**
     * Held as a String, so any parsing of the value happens outside this class.
     */
    private String m_IValue;

    public String getDeviceId() {
	return m_DeviceId;
    }

    public void setDeviceId(String DeviceId) {
	m_DeviceId = DeviceId;
    }

    public String getProjectName() {
	return m_ProjectName;
    }

    public void setProjectName(String ProjectName) {
	m_ProjectName = ProjectName;
    }

  

 

    public String getIValue() {
	return m_IValue;
    }

    public void setIValue(String IValue) {
	m_IValue = IValue;
    }

    @Override
    public String toString() {
	return "DeviceCommonIValue{" + "m_DeviceId=" + m_DeviceId + ", m_ProjectName=" + m_ProjectName + ", m_IValue=" + m_IValue + '}';
    }

}
