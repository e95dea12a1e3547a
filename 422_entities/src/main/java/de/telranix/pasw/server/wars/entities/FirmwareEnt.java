package de.telranix.pasw.server.wars.entities;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Restful entity for firmware information
 * 
 */
@XmlRootElement(name = "firmware")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class FirmwareEnt {
	/**
	 * Free text with no format check. It is null when JAXB creates the object through the no-arg
	 * constructor.
	 */
	private String m_Version;

	/**
	 * Empty constructor
	 */
	public FirmwareEnt() {
	} 

	/**
	 * Constructor with fields
	 * @param version Firmware version
	 */
	public FirmwareEnt(String version) {
		this.m_Version = version;
	}

	public String getVersion() {
		return m_Version;
	}

	public void setVersion(String version) {
		this.m_Version = version;
	}
}
