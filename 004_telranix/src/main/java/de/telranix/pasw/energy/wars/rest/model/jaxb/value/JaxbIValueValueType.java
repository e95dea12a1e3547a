/*
 * Plain JAXB bean whose getters define the serialized form; each setter stores its argument
 * without checks, and the string fields are set independently of the IValue, so nothing keeps them
 * consistent with it.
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
 * JAXB bean holding an {@link IValue} together with its type, name, value and project.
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
     * Written as the element iValue; AdapterIValue converts the IValue to and from a form JAXB can
     * bind, since JAXB cannot map an interface type like IValue directly.
     */
    @XmlElement(name = "iValue")
    @XmlJavaTypeAdapter(AdapterIValue.class)
    public IValue getIValue()
    {
        return this.m_IValue;
    }

    public void setIValue(IValue iValue)
    {
        this.m_IValue = iValue;
    }

    /**
     * With alphabetical order the elements come out as iValue, name, project, type, value,
     * whatever the order of the getters here.
     */
    @XmlElement
    public String getName()
    {
        return m_Name;
    }

    public void setName(String name)
    {
        this.m_Name = name;
    }

    @XmlElement
    public String getProject()
    {
        return m_Project;
    }

    public void setProject(String project)
    {
        m_Project = project;
    }

    @XmlElement
    public String getValue()
    {
        return m_Value;
    }

    public void setValue(String value)
    {
        m_Value = value;
    }

    @XmlElement
    public String getType()
    {
        return m_Type;
    }

    public void setType(String type)
    {
        m_Type = type;
    }

    @Override
    public String toString()
    {
        // Labels m_Value as value, unlike the other field labels.
        return "JaxbIValueValueType{"
            + "m_IValue=" + m_IValue 
            + ", m_Type=" + m_Type 
            + ", m_Name=" + m_Name 
            + ", value=" + m_Value 
            + ", m_Project=" + m_Project + '}';
    }

}
