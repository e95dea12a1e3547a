/*
 * Wraps a list of device entries that translate a template's global values, exposed to JAXB as one
 * property named from getConfiguratedDevices. The list is null until set and is stored as given.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.common;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class ConfiguredDeviceListForTemplate {
    
	private List<DeviceForTemplateGlobalValuesTranslation> m_ConfiguratedDevices;

	public List<DeviceForTemplateGlobalValuesTranslation> getConfiguratedDevices() {
		return m_ConfiguratedDevices;
	}

	public void setConfiguratedDevices(List<DeviceForTemplateGlobalValuesTranslation> ConfiguratedDevices) {
		m_ConfiguratedDevices = ConfiguratedDevices;
	}

    @Override
    public String toString() {
	return "ConfiguredDeviceListForTemplate{" + "m_ConfiguratedDevices=" + m_ConfiguratedDevices + '}';
    }

	

}
