/*
 * Wraps a string-to-float map as a JAXB root element and starts from an empty HashMap.
 */
package de.telranix.pasw.server.wars.entities;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "StringFloatMap")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class StringFloatMap
{
	private Map<String, Float> value = new HashMap<String, Float>();
  
	public StringFloatMap()
	{
		
	}
	
	/**
	 * The given map replaces the default one by reference. Null here leaves value null, and later
	 * changes the caller makes to the map show through.
	 */
	public StringFloatMap(Map<String, Float> value)
	{
		this.value = value;
	}
	
	@XmlElement
	@XmlElementWrapper
	public Map<String, Float> getValue()
	{
		return value;
	}

	public void setValue(Map<String, Float> value)
	{
		this.value = value;
	}
}
