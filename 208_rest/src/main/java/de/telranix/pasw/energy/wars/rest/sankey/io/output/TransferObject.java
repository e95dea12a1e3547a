/*
 * Mutable result holder filled by the converters. It holds the source value, the numeric value,
 * its formatted text and unit, and an optional associated display string. Every field starts null
 * and is set only through setters, and nothing checks that the fields agree with each other.
 */
package de.telranix.pasw.energy.wars.rest.sankey.io.output;

import de.telranix.pasw.value.core.api.IValue;

import javax.xml.bind.annotation.XmlTransient;

/**
 * Data object for transfer data values to parents
 *
 */
public class TransferObject {

    private IValue m_iVal;
    /**
     * The historical converter stores NaN here when no energy could be computed, so receivers may
     * see NaN as well as null.
     */
    private Double m_Value;
    private String m_Text;
    private String m_Unit;
    private String m_AssociatedDisplayValue;

    /**
     * XmlTransient keeps the source value out of XML output, so receivers get only the number,
     * text, unit and associated display value.
     */
    @XmlTransient
    public IValue getIval() {

        return m_iVal;
    }

    public void setIval(IValue _iVal) {

        m_iVal = _iVal;
    }

    public Double getValue() {

        return m_Value;
    }

    public void setValue(Double value) {

        m_Value = value;
    }

    public String getText() {

        return m_Text;
    }

    public void setText(String text) {

        m_Text = text;
    }

    public String getUnit() {

        return m_Unit;
    }

    public void setUnit(String unit) {

        m_Unit = unit;
    }

    public String getAssociatedDisplayValue() {

        return m_AssociatedDisplayValue;
    }

    public void setAssociatedDisplayValue(String _AssociatedDisplayValue) {

        m_AssociatedDisplayValue = _AssociatedDisplayValue;
    }

    @Override
    public String toString() {

        return "TransferObject{"
                + "m_iVal=" + m_iVal
                + ", value=" + m_Value
                + ", m_Text=" + m_Text
                + ", m_Unit=" + m_Unit
                + ", m_AssociatedDisplayValue=" + m_AssociatedDisplayValue
                + '}';
    }
}
