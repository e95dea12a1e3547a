/*
 * Identifies a device by id and project name and adds a Long timebase and an online flag, all
 * bound by JAXB through getter and setter pairs. The boolean uses isOnline, which JAXB accepts as
 * its getter.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class DeviceCommon {

    private String m_DeviceId;
    private String m_ProjectName;
    /**
     * Boxed, so an unset timebase is null, while m_Online is a primitive that defaults to false.
     */
    private Long m_Timebase;
    private boolean m_Online;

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

    public Long getTimebase() {
	return m_Timebase;
    }

    public void setTimebase(Long Timebase) {
	m_Timebase = Timebase;
    }

    public boolean isOnline() {
	return m_Online;
    }

    public void setOnline(boolean Online) {
	m_Online = Online;
    }

    @Override
    public String toString() {
	return "DeviceCommon{" + "m_DeviceId=" + m_DeviceId + ", m_ProjectName=" + m_ProjectName + ", m_Timebase=" + m_Timebase + ", m_Online=" + m_Online + '}';
    }

}
