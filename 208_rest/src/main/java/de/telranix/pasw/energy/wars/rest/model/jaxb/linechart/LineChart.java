/*
 * Holds one chart series for JAXB binding: a label, a unit and a list of numeric rows, where each
 * row is an inner list of Double values. With PROPERTY access the getter/setter pairs, not the m_
 * fields, define the bound names label, unit and data.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.linechart;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Line chart data
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class LineChart {

    /**
     * Chart label
     */
    private String m_Label;
    /**
     * Unit
     */
    private String m_Unit;
    /**
     * Data entries, each a list of double values.
     */
    private ArrayList<ArrayList<Double>> m_Data = new ArrayList<ArrayList<Double>>();

    public String getLabel() {
        return m_Label;
    }

    public void setLabel(String label) {
        m_Label = label;
    }

    public String getUnit() {
        return m_Unit;
    }

    public void setUnit(String unit) {
        m_Unit = unit;
    }

    /**
     * Returns the live list rather than a copy, so callers that add rows change this object.
     */
    public ArrayList<ArrayList<Double>> getData() {
        return m_Data;
    }

    public void setData(ArrayList<ArrayList<Double>> data) {
        m_Data = data;
    }

    @Override
    public String toString() {
        return "LineChart{" + "m_Label=" + m_Label + ", m_Unit=" + m_Unit + ", m_Data=" + m_Data + '}';
    }
}
