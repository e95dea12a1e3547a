/*
 * Holds settings as a map from ConfigurationItems to strings, which JAXB reads and writes as the
 * root element config through the getter and setter.
 */
package de.telranix.pasw.database;

import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "config")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class Configuration {

	/**
	 * Null until setSettings is called; the setter keeps the caller's map itself.
	 */
	private Map<ConfigurationItems, String> m_Settings;

	public Map<ConfigurationItems, String> getSettings() {
		return m_Settings;
	}

	public void setSettings(Map<ConfigurationItems, String> settings) {
		m_Settings = settings;
	}
}
