/*
 * Leaf of a KPI formula tree holding a fixed number, written as a Constant element. JAXB reads and
 * writes its color, name and value children through the getters and setters, in alphabetical
 * property order.
 */
package de.telranix.pasw.kpi.project.api.jaxb;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
@XmlRootElement(name = "Constant")
public class JaxbConstant extends JaxbAbstractExpression implements IKpiFactor{

    /**
     * Primitive double, so a Constant element without a value child unmarshals as 0.0, never null.
     */
    private double m_Value;
    private String m_Name;
    private String m_Color;

    @XmlElement
    public double getValue() {
        return m_Value;
    }

    public void setValue(final double value) {
        m_Value = value;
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
