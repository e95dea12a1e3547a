/*
 * Input bean for a Sankey request: the list of wrapped values, plus a factor and a unit that match
 * the constructor arguments of AnyToTransferObjectWithAssociatedValue. It has no binding
 * annotations, so it relies on default accessor mapping.
 */
package de.telranix.pasw.energy.wars.rest.sankey.io.input;

import java.util.List;

public class SankeyValues {

    private List<SankeyJAxbIValue> m_IValues;
    /**
     * Boxed, so it can be null. A null factor passed to the associated-value converter fails on
     * unboxing when a value is converted.
     */
    private Double m_AssociatedValueFactor;
    private String m_AssociatedValueUnit;

    public List<SankeyJAxbIValue> getIValues() {

        return m_IValues;
    }

    public void setIValues(List<SankeyJAxbIValue> _IValues) {

        m_IValues = _IValues;
    }

    public Double getAssociatedValueFactor() {

        return m_AssociatedValueFactor;
    }

    public void setAssociatedValueFactor(Double associatedValueFactor) {

        m_AssociatedValueFactor = associatedValueFactor;
    }

    public String getAssociatedValueUnit() {

        return m_AssociatedValueUnit;
    }

    public void setAssociatedValueUnit(String associatedValueUnit) {

        m_AssociatedValueUnit = associatedValueUnit;
    }

    @Override
    public String toString() {

        return "SankeyValues{"
                + "m_IValues=" + m_IValues
                + ", m_AssociatedValueFactor=" + m_AssociatedValueFactor
                + ", m_AssociatedValueUnit=" + m_AssociatedValueUnit
                + '}';
    }

}
