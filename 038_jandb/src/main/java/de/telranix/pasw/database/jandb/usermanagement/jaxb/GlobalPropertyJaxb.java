/*
 * Holds global key/value settings as a JAXB root element named Global, with the map converted
 * through MapAdapter when read or written. The map is created once and kept, so the setter
 * replaces its contents rather than the map itself, and getAttributes hands out that same live
 * map.
 */
package de.telranix.pasw.database.jandb.usermanagement.jaxb;

import de.telranix.pasw.database.jandb.usermanagement.jaxb.adapter.MapAdapter;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "Global")
public class GlobalPropertyJaxb {

	private final HashMap<String, String> m_Attributes;

	public GlobalPropertyJaxb() {
		m_Attributes = new HashMap<>();
	}

	public void setAttribute(String key, String value) {
		m_Attributes.put(key, value);
	}

	/**
	 * Returns null when the key is not set.
	 */
	public String getAttribute(String key) {
		return m_Attributes.get(key);
	}

	public String removeAttribute(String key) {
		return m_Attributes.remove(key);
	}

	@XmlJavaTypeAdapter(MapAdapter.class)
	public Map<String, String> getAttributes() {
		return m_Attributes;
	}

	/**
	 * Clears before copying, so keys absent from map are dropped; a null map fails in putAll after
	 * the clear has already emptied the attributes.
	 */
	public void setAttributes(final Map<String, String> map) {
		m_Attributes.clear();
		m_Attributes.putAll(map);
	}
}
