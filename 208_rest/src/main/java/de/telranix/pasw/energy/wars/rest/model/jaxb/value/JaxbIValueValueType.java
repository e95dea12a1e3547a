/*
 * Pairs an IValue with the strings that describe it: type, name, value and project. JAXB reads it
 * through the annotated getters, ordered alphabetically by property name, so the output lists
 * iValue, name, project, type and value. The IValue itself is not bound directly but passed
 * through AdapterIValue.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.value;

import de.telranix.pasw.kpi.project.api.jaxb.adapter.AdapterIValue;
import de.telranix.pasw.value.core.api.IValue;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Holds reference between {@link IValue} and the associated properties
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class JaxbIValueValueType
{
	private IValue m_IValue;
	private String m_Type;
	private String m_Name;
	private String m_Value;
	private String m_Project;
	
	/**
	 * The explicit name is needed because the JavaBeans naming rule keeps getIValue as the
	 * property IValue, since its first two letters are capitals. The adapter converts the IValue
	 * both when writing and when reading.
	 */
	@XmlElement(name="iValue")
	@XmlJavaTypeAdapter(value=AdapterIValue.class)
	public IValue getIValue()
	{
		return m_IValue;
	}
	public void setIValue(IValue iValue)
	{
		m_IValue = iValue;
	}
	@XmlElement
	public String getName()
	{
		return m_Name;
	}
	public void setName(String name)
	{
		m_Name = name;
	}
	@XmlElement
	public String getProject()
	{
		return m_Project;
	}
	public void setProject(String name)
	{
		m_Project = name;
	}
	
	@XmlElement
	public String getValue()
	{
		return m_Value;
	}
	/**
	 * Every setter here names its parameter name, but each one writes only its own field; this one
	 * sets the value string.
	 */
	public void setValue(String name)
	{
		m_Value = name;
	}
	
	@XmlElement
	public String getType()
	{
		return m_Type;
	}
	public void setType(String name)
	{
		m_Type = name;
	}
	
	@Override
	public String toString()
	{
		return "JaxbIValueValueType{m_IValue=" + m_IValue + ", m_Type=" + m_Type + ", m_Name=" + m_Name + ", m_Value=" + m_Value + ", m_Project=" + m_Project + '}';
	}
}
