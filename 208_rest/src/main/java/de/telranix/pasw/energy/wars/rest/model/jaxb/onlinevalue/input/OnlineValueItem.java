package de.telranix.pasw.energy.wars.rest.model.jaxb.onlinevalue.input;

import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceCommon;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * This class represents the necessary entries to handle an online value item (affected device and prefix) over a fetch command from a
 * other
 * rest webservice.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class OnlineValueItem
{
	/**
	 * Serialized as onlineValueItemDevice and prefix, names taken from the accessors. This class
	 * shares its simple name with the output OnlineValueItem, so imports must pick the right
	 * package.
	 */
	private DeviceCommon m_OnlineValueItemDevice;
	private String m_Prefix;
	/**
	 * JAXB needs this public no-arg constructor to create instances when reading a request.
	 */
	public OnlineValueItem()
	{
		
	}
	public DeviceCommon getOnlineValueItemDevice()
	{
		return m_OnlineValueItemDevice;
	}
	public void setOnlineValueItemDevice(DeviceCommon onlineValueItemDevice)
	{
		m_OnlineValueItemDevice = onlineValueItemDevice;
	}
	public String getPrefix()
	{
		return m_Prefix;
	}
	public void setPrefix(String prefix)
	{
		m_Prefix = prefix;
	}
	@Override
	public String toString()
	{
		return "OnlineValueItem{m_OnlineValueItemDevice=" + m_OnlineValueItemDevice + ", m_Prefix=" + m_Prefix + '}';
	}
	
}
