/*
 * Pairs a value and its type string with the device id and project name it belongs to, as one
 * entry of ConfiguredDeviceListForTemplate. All four fields are plain strings bound through JAXB
 * getters and setters.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class DeviceForTemplateGlobalValuesTranslation {
    
	/**
	 * Value and type are kept as strings, the same pair IConvertedGlobalValue exposes, so no
	 * conversion happens here.
	 */
	private String m_Value;
	private String m_Type;
	private String m_DeviceId;
	private String m_ProjectName;

	public String getValue() {
		return m_Value;
	}

	public void setValue(String Value) {
		m_Value = Value;
	}

	public String getType() {
		return m_Type;
	}

	public void setType(String Type) {
		m_Type = Type;
	}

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

    @Override
    public String toString() {
	return "DeviceForTemplateGlobalValuesTranslation{" + "m_Value=" + m_Value + ", m_Type=" + m_Type + ", m_DeviceId=" + m_DeviceId + ", m_ProjectName=" + m_ProjectName + '}';
    }

	
}
