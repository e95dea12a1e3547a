/*
 * Leaf of a KPI formula tree that refers to an IValue, written as an ival element. JAXB reads and
 * writes its color, iValue and name children through the getters and setters, in alphabetical
 * order.
 */
package de.telranix.pasw.kpi.project.api.jaxb;

import de.telranix.pasw.kpi.project.api.jaxb.adapter.AdapterIValue;
import de.telranix.pasw.value.core.api.IValue;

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
public class JaxbIValue extends JaxbAbstractExpression implements IKpiFactor{

    private IValue m_IValue;
    private String m_Name;
    private String m_Color;

    /**
     * JAXB cannot bind an interface type directly, so AdapterIValue converts the IValue on both
     * marshal and unmarshal. The element name is fixed as iValue instead of being derived from the
     * property name.
     */
    @XmlElement(name = "iValue")
    @XmlJavaTypeAdapter(AdapterIValue.class)
    public IValue getIValue() {
        return m_IValue;
    }

    public void setIValue(final IValue iValue) {
        m_IValue = iValue;
    }

    @Override
    @XmlElement
    public String getName() {
        return m_Name;
    }

    public void setName(String name) {
        this.m_Name = name;
    }

    @Override
    @XmlElement
    public String getColor() {
        return m_Color;
    }

    public void setColor(final String m_Color) {
        this.m_Color = m_Color;
    }
}
