/*
 * Pairs a name with a string value as a JAXB "strings" element. Field access maps both fields
 * straight to name and value elements without any getters.
 */
package de.telranix.pasw.server.wars.entities;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "strings")
@XmlAccessorType(XmlAccessType.FIELD)
public class NamedStringEnt
{
	@XmlElement(name = "name")
	private String name;
  
  @XmlElement(name = "value")
	private String value;

	public NamedStringEnt()
	{
	}
	
	public NamedStringEnt(String name, String value)
	{
		this.name = name;
		this.value = value;
	}
}
