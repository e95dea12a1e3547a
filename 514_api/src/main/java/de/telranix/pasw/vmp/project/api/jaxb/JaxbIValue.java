/*
 * Holds one value reference for binding as an ival element, with a display name and colour; JAXB
 * reads and writes it through the getters and writes color, iValue and name in alphabetical order.
 */
package de.telranix.pasw.vmp.project.api.jaxb;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.vmp.project.api.jaxb.adapter.AdapterIValue;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
@XmlRootElement(name = "ival")
public class JaxbIValue extends JaxbAbstractExpression {

    private IValue m_IValue;
    private String m_Name;
    private String m_Color;

    public JaxbIValue() {
    }

    /**
     * The IValue is written as its value id string through AdapterIValue, so that adapter needs a
     * project set on the current thread before this property is marshalled or unmarshalled.
     */
    @XmlElement(name = "iValue")
    @XmlJavaTypeAdapter(AdapterIValue.class)
    public IValue getIValue() {
        return m_IValue;
    }

    public void setIValue(IValue iValue) {
        m_IValue = iValue;
    }

    @XmlElement
    public String getName() {
        return m_Name;
    }

    public void setName(String name) {
        m_Name = name;
    }

    @XmlElement
    public String getColor() {
        return m_Color;
    }

    public void setColor(String color) {
        this.m_Color = color;
    }

}
