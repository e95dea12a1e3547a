/*
 * JAXB wrapper around one value, bound through its accessors as root element ival with a child
 * element iValue that AdapterIValue converts. It is the element type of the input list in
 * SankeyValues and is unwrapped by the historical converter.
 */
package de.telranix.pasw.energy.wars.rest.sankey.io.input;

import de.telranix.pasw.kpi.project.api.jaxb.adapter.AdapterIValue;
import de.telranix.pasw.value.core.api.IValue;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Wrapping type for storing a one especially ival in JAXB.
 *
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
@XmlRootElement(name = "ival")
public class SankeyJAxbIValue {

    private IValue m_IValue;

    /**
     * The binding annotations sit on the getter because the access type is PROPERTY. The setter is
     * what unmarshalling uses to fill the field.
     */
    @XmlElement(name = "iValue")
    @XmlJavaTypeAdapter(AdapterIValue.class)
    public IValue getIValue() {

        return m_IValue;
    }

    public void setIValue(IValue _IValue) {

        m_IValue = _IValue;
    }

    @Override
    public String toString() {

        return "SankeyJAxbIValue{"
                + "m_IValue=" + m_IValue
                + '}';
    }

}
