/*
 * Inner node of a KPI formula tree: one arithmetic operator applied to an ordered list of
 * operands. Each operand is another Operator, a Constant or an ival node, so formulas nest to any
 * depth. It is written as an Operator element with an op child.
 */
package de.telranix.pasw.kpi.project.api.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
@XmlRootElement(name = "Operator")
public class JaxbOperator extends JaxbAbstractExpression {

    private EOperator m_Operator;
    /**
     * Starts as an empty ArrayList, so getOperands on a new node returns an empty list, not null.
     * List order is kept as element order in the XML.
     */
    private List<JaxbAbstractExpression> m_Operands = new ArrayList<>();

    /**
     * Written by enum constant name, for example DIVISION, not by the symbol that toString
     * returns.
     */
    @XmlElement(name = "op")
    public EOperator getOperator() {
        return m_Operator;
    }

    public void setOperator(EOperator operator) {
        this.m_Operator = operator;
    }

    @XmlElementRefs({
        @XmlElementRef(type = JaxbOperator.class),
        @XmlElementRef(type = JaxbConstant.class),
        @XmlElementRef(type = JaxbIValue.class)
    })
    public List<JaxbAbstractExpression> getOperands() {
        return m_Operands;
    }

    public void setOperands(final List<JaxbAbstractExpression> operands) {
        m_Operands = operands;
    }
}
