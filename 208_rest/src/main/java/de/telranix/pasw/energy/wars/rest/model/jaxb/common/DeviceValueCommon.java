/*
 * Carries the identifying data of one project value (device id, project name, value kind, type,
 * time base and online flag) as a mutable bean. Because of the PROPERTY access type, JAXB binds it
 * through the getter and setter pairs rather than through the private fields.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.common;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Defines a common set of information about a project value.
 */

@XmlAccessorType(XmlAccessType.PROPERTY)
public class DeviceValueCommon
{
	private String m_DeviceId;
	private String m_ProjectName;
	private Values m_Values;
	private Types m_Type;
	private Long m_Timebase;
	private boolean m_Online;
	
	public String getDeviceId()
	{
		return m_DeviceId;
	}
	public void setDeviceId(String deviceId)
	{
		m_DeviceId = deviceId;
	}
	/**
	 * The bound property is named project, after the accessors rather than the field, so renaming
	 * this getter or its setter changes the XML element name.
	 */
	public String getProject()
	{
		return m_ProjectName;
	}
	public void setProject(String p)
	{
		m_ProjectName = p;
	}
	public Values getValue()
	{
		return m_Values;
	}
	public void setValue(Values values)
	{
		m_Values = values;
	}
	public Types getType()
	{
		return m_Type;
	}
	public void setType(Types type)
	{
		m_Type = type;
	}
	/**
	 * Timebase is a boxed Long, so it stays null until set, while online is a primitive that reads
	 * as false when never set.
	 */
	public Long getTimebase()
	{
		return m_Timebase;
	}
	public void setTimebase(Long timebase)
	{
		m_Timebase = timebase;
	}
	public boolean isOnline()
	{
		return m_Online;
	}
	public void setOnline(boolean online)
	{
		m_Online = online;
	}
	@Override
	public String toString()
	{
		return "DeviceValueCommon{m_DeviceId=" + m_DeviceId + ", m_ProjectName=" + m_ProjectName + ", m_Values=" + m_Values + ", m_Type=" + m_Type + ", m_Timebase=" + m_Timebase + ", m_Online=" + m_Online + '}';
	}
	
}
