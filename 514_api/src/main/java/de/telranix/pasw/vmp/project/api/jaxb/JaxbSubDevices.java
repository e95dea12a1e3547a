/*
 * Binds a nested group of expressions as an Operator element whose children are further Operator
 * groups or Constant leaves, so a tree of any depth maps to nested elements.
 */
package de.telranix.pasw.vmp.project.api.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
@XmlRootElement(name = "Operator")
public class JaxbSubDevices extends JaxbAbstractExpression {

    private List<JaxbAbstractExpression> m_SubDevices = new ArrayList<>();

    public JaxbSubDevices() {
    }

    /**
     * The list starts empty, and setSubDevices replaces it with the caller's list rather than
     * copying it.
     */
    @XmlElementRefs({
        @XmlElementRef(type = JaxbSubDevices.class),
        @XmlElementRef(type = JaxbSubDevice.class)
    })
    public List<JaxbAbstractExpression> getSubDevices() {
        return m_SubDevices;
    }

    public void setSubDevices(List<JaxbAbstractExpression> m_SubDevices) {
        this.m_SubDevices = m_SubDevices;
    }

}
